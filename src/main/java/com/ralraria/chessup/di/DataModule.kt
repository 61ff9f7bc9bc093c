/*
 * Hilt module that wires the login data layer. Three Retrofit services are built from an injected
 * Retrofit.Builder, each with a Moshi converter and the Globals base URL. They feed the login,
 * Google and Facebook data sources, and LoginRepository combines those with the Room UserDao,
 * AccessKeyChain and shared preferences. Every provider is a singleton, so the repository and both
 * sign-in data sources share one LoginDataSource and one UserService.
 */
package com.ralraria.chessup.di

import android.content.Context
import android.content.SharedPreferences

import com.ralraria.chessup.AccessKeyChain
import com.ralraria.chessup.data.FacebookDataSource
import com.ralraria.chessup.data.GoogleSignInDataSource
import com.ralraria.chessup.data.LoginDataSource
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.data.services.AuthenticationService
import com.ralraria.chessup.data.services.GoogleSignTokenService
import com.ralraria.chessup.data.services.UserService
import com.ralraria.chessup.database.room.UserDao
import com.ralraria.chessup.globals.Globals
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class DataModule {


    /**
     * The Google data source receives the same LoginDataSource singleton that the repository and
     * the Facebook data source receive.
     */
    @Singleton
    @Provides
    fun provideGoogleSignInDataSource(
        googleSignInClient: GoogleSignInClient, userService: UserService,
        loginDataSource: LoginDataSource
    ): GoogleSignInDataSource {
        return GoogleSignInDataSource(
            googleSignInClient,
            userService,
            loginDataSource
        )
    }

    @Singleton
    @Provides
    fun provideFacebookSignInDataSource(
        userService: UserService,
        loginDataSource: LoginDataSource,
        accessKeyChain: AccessKeyChain
    ): FacebookDataSource {
        return FacebookDataSource(
            userService,
            loginDataSource,
            accessKeyChain
        )
    }

    /**
     * One instance is built here and passed to the Google data source, the Facebook data source
     * and LoginRepository alike.
     */
    @Singleton
    @Provides
    fun provideLoginDataSource(
        userService: UserService
    ): LoginDataSource {
        return LoginDataSource(userService)
    }

    /**
     * Brings together every login path: plain, Google and Facebook data sources, local user
     * storage, the two token services, stored access keys and preferences.
     */
    @Provides
    @Singleton
    fun provideLoginRepository(
        loginDataSource: LoginDataSource,
        googleDataSource: GoogleSignInDataSource,
        facebookDataSource: FacebookDataSource,
        userDao: UserDao,
        authenticationService: AuthenticationService,
        googleSigninService: GoogleSignTokenService,
        accessKeyChain: AccessKeyChain,
        sharedPreferences: SharedPreferences
    ): LoginRepository {
        return LoginRepository(
            loginDataSource,
            googleDataSource,
            facebookDataSource,
            userDao,
            authenticationService,
            googleSigninService,
            accessKeyChain,
            sharedPreferences
        )
    }

    /**
     * Registers a Moshi converter on the injected builder so JSON bodies map through the injected
     * Moshi instance. It then points the builder at Globals.baseUrl and creates the UserService
     * proxy.
     */
    @Singleton
    @Provides
    fun provideUserService(retrofit: Retrofit.Builder, moshi: Moshi): UserService {
        return retrofit
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(Globals.baseUrl)
            .build().create(UserService::class.java)
    }

    /**
     * Built the same way as provideUserService; only the service interface differs.
     */
    @Singleton
    @Provides
    fun provideAuthenticationService(
        retrofit: Retrofit.Builder,
        moshi: Moshi
    ): AuthenticationService {
        return retrofit
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(Globals.baseUrl)
            .build().create(AuthenticationService::class.java)
    }

    /**
     * Built the same way as provideUserService, here for the Google sign-in token endpoint
     * interface.
     */
    @Singleton
    @Provides
    fun provideGoogleSigninService(
        retrofit: Retrofit.Builder,
        moshi: Moshi
    ): GoogleSignTokenService {
        return retrofit
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(Globals.baseUrl)
            .build().create(GoogleSignTokenService::class.java)
    }

    @Singleton
    @Provides
    fun provideGoogleClient(@ApplicationContext context: Context): GoogleSignInClient {

        // Starts from the default sign-in options and also requests an ID token for the given
        // server client ID and the user's email address.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID")
            .requestEmail()
            .build()
        // Uses the application context, so this singleton client holds no reference to an
        // activity.
        return GoogleSignIn.getClient(context, gso)
    }


}
