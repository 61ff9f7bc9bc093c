/*
 * Builds and holds the app's Hilt dependency graph. Builder collects module instances, supplies
 * defaults for every module except the required ApplicationContextModule, and creates
 * SingletonCImpl, whose initialize() installs one provider for each application-wide binding.
 * Child components are created on demand from their parents, and each child keeps references to
 * its ancestors so it can read their providers. Inside each Impl, a nested SwitchingProvider maps
 * an integer id to one construction expression. DoubleCheck wrappers turn selected ids into
 * cached, one-per-component instances, while plain providers and private helper methods build a
 * new object on every request.
 */
package com.ralraria.chessup;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.rendaza.chessup.network.ChessUpInterceptor;
import com.rendaza.chessup.network.ChessupConnectivityManager;
import com.rendaza.chessup.network.RetrofitModule;
import com.rendaza.chessup.network.RetrofitModule_ProvideChessUpInterceptorFactory;
import com.rendaza.chessup.network.RetrofitModule_ProvideOkHttpClientFactory;
import com.rendaza.chessup.network.RetrofitModule_ProvideRetrofitFactory;
import com.zenlavia.chessup.ble.BleBoardInfoRepository;
import com.zenlavia.chessup.ble.BleBoardRepository;
import com.zenlavia.chessup.ble.di.BleModule;
import com.zenlavia.chessup.ble.di.BleModule_ProvideBleBoardInfoRepositoryFactory;
import com.zenlavia.chessup.ble.di.BleModule_ProvideBleFirmwareRepositoryFactory;
import com.zenlavia.chessup.ble.di.BleModule_ProvideBleRepositoryFactory;
import com.zenlavia.chessup.ble.di.BleModule_ProvideBleTestingRepositoryFactory;
import com.zenlavia.chessup.ble.firmware.BleFirmwareUpdateRepository;
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository;
import com.ralraria.chessup.analytics.AnalyticsManager;
import com.ralraria.chessup.analytics.di.AnalyticsModule;
import com.ralraria.chessup.analytics.di.AnalyticsModule_ProvideAnalyticsManagerFactory;
import com.ralraria.chessup.ble.ui.BleViewModel;
import com.ralraria.chessup.ble.ui.BleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ble.ui.firmware.BleFirmwareUpdatesFragment;
import com.ralraria.chessup.ble.ui.firmware.FirmwareUpdatesViewModel;
import com.ralraria.chessup.ble.ui.firmware.FirmwareUpdatesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ble.ui.testing.BoardAutoTestSettingsActivity;
import com.ralraria.chessup.ble.ui.testing.BoardTestViewModel;
import com.ralraria.chessup.ble.ui.testing.BoardTestViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.common.ECORepository;
import com.ralraria.chessup.common.ReleaseLoggingRepository;
import com.ralraria.chessup.common.di.ECORepositoryModule;
import com.ralraria.chessup.common.di.ECORepositoryModule_ProvideECORepositoryFactory;
import com.ralraria.chessup.common.di.ReleaseLoggingModule;
import com.ralraria.chessup.common.di.ReleaseLoggingModule_ProvideGameHistoryRepositoryFactory;
import com.ralraria.chessup.data.EditProfileRepository;
import com.ralraria.chessup.data.FacebookDataSource;
import com.ralraria.chessup.data.GeneralSettingsRepository;
import com.ralraria.chessup.data.GoogleSignInDataSource;
import com.ralraria.chessup.data.LoginDataSource;
import com.ralraria.chessup.data.LoginRepository;
import com.ralraria.chessup.data.services.AuthenticationService;
import com.ralraria.chessup.data.services.GoogleSignTokenService;
import com.ralraria.chessup.data.services.UserService;
import com.ralraria.chessup.data.use_case.CopyToClipboardUseCase;
import com.ralraria.chessup.data.use_case.CreateIntentForFileShareUseCase;
import com.ralraria.chessup.data.use_case.SaveFileUseCase;
import com.ralraria.chessup.database.ContentfulRepository;
import com.ralraria.chessup.database.FirmwareDataRepository;
import com.ralraria.chessup.database.di.DatabaseModule;
import com.ralraria.chessup.database.di.DatabaseModule_FirmwareDataRepositoryFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideAnalysisDaoFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideBoardGameDaoFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideContentfulRepositoryFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideECODaoFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideEcoFullInfoDaoFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideFailedGameUploadDaoFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideGameHistoryDaoFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideIncompleteGameDaoFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideReleaseLogDaoFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideRoomDatabaseFactory;
import com.ralraria.chessup.database.di.DatabaseModule_ProvideUserDaoFactory;
import com.ralraria.chessup.database.room.AnalysisDao;
import com.ralraria.chessup.database.room.AppDatabase;
import com.ralraria.chessup.database.room.BoardGameDao;
import com.ralraria.chessup.database.room.ECODao;
import com.ralraria.chessup.database.room.ECOFullInfoDao;
import com.ralraria.chessup.database.room.FailedGameUploadDao;
import com.ralraria.chessup.database.room.GameHistoryDao;
import com.ralraria.chessup.database.room.IncompleteGameDao;
import com.ralraria.chessup.database.room.ReleaseLogDao;
import com.ralraria.chessup.database.room.UserDao;
import com.ralraria.chessup.di.ApplicationModule;
import com.ralraria.chessup.di.ApplicationModule_AgoTimeProviderFactory;
import com.ralraria.chessup.di.ApplicationModule_ProvideFileManagerFactory;
import com.ralraria.chessup.di.ApplicationModule_ProvideGlobalSharedPreferencesFactory;
import com.ralraria.chessup.di.CoroutineScopesModule;
import com.ralraria.chessup.di.DataModule;
import com.ralraria.chessup.di.DataModule_ProvideAuthenticationServiceFactory;
import com.ralraria.chessup.di.DataModule_ProvideFacebookSignInDataSourceFactory;
import com.ralraria.chessup.di.DataModule_ProvideGoogleClientFactory;
import com.ralraria.chessup.di.DataModule_ProvideGoogleSignInDataSourceFactory;
import com.ralraria.chessup.di.DataModule_ProvideGoogleSigninServiceFactory;
import com.ralraria.chessup.di.DataModule_ProvideLoginDataSourceFactory;
import com.ralraria.chessup.di.DataModule_ProvideLoginRepositoryFactory;
import com.ralraria.chessup.di.DataModule_ProvideUserServiceFactory;
import com.ralraria.chessup.di.ResourceModule;
import com.ralraria.chessup.di.ResourceModule_ProvideResourceProviderFactory;
import com.ralraria.chessup.domain.ChessEngine;
import com.ralraria.chessup.domain.StockfishToChessUpSuggestionConversionUseCase;
import com.ralraria.chessup.flipper.di.FlipperModule;
import com.ralraria.chessup.flipper.di.FlipperModule_ProvideFlipperClientFactory;
import com.ralraria.chessup.flipper.di.FlipperModule_ProvideFlipperNetworkPluginFactory;
import com.ralraria.chessup.game.history.GameHistoryRepository;
import com.ralraria.chessup.game.history.di.GameHistoryInternalModule;
import com.ralraria.chessup.game.history.di.GameHistoryInternalModule_ProvideGameHistoryRepositoryFactory;
import com.ralraria.chessup.game.history.di.GameHistoryInternalModule_ProvideGameHistoryServiceFactory;
import com.ralraria.chessup.game.history.di.GameHistoryModule;
import com.ralraria.chessup.game.history.network.GameHistoryService;
import com.ralraria.chessup.gamesetup.GameSetupViewModel;
import com.ralraria.chessup.gamesetup.GameSetupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository;
import com.ralraria.chessup.gamesetup.repository.di.GameSetupModule;
import com.ralraria.chessup.gamesetup.repository.di.GameSetupModule_ProvideGameSetupRepositoryFactory;
import com.ralraria.chessup.incomplete_game.GameHistoryModule_ProvideGameHistoryRepositoryFactory;
import com.ralraria.chessup.incomplete_game.IncompleteGameRepository;
import com.ralraria.chessup.incomplete_game.ui.IncompleteGamesViewModel;
import com.ralraria.chessup.incomplete_game.ui.IncompleteGamesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.invites.BaseRemoteRequestsActivity;
import com.ralraria.chessup.invites.BaseRemoteRequestsActivity_MembersInjector;
import com.ralraria.chessup.invites.friends.FriendRequestDialog;
import com.ralraria.chessup.invites.friends.FriendRequestViewModel;
import com.ralraria.chessup.invites.friends.FriendRequestViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.invites.game.GameInviteDialog;
import com.ralraria.chessup.invites.game.GameInviteViewModel;
import com.ralraria.chessup.invites.game.GameInviteViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.lichess.LichessRemoteGameRepository;
import com.ralraria.chessup.lichess.data.LichessApi;
import com.ralraria.chessup.lichess.data.LichessInterceptor;
import com.ralraria.chessup.lichess.data.LichessRepository;
import com.ralraria.chessup.lichess.di.HiltWrapper_LichessModule;
import com.ralraria.chessup.lichess.di.LichessModule;
import com.ralraria.chessup.lichess.di.LichessModule_ProvideLichessClientFactory;
import com.ralraria.chessup.lichess.presentation.LichessLoginViewModel;
import com.ralraria.chessup.lichess.presentation.LichessLoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper;
import com.ralraria.chessup.navigation.NavHostActivity;
import com.ralraria.chessup.platform.game.api.ChessUpApi;
import com.ralraria.chessup.platform.game.di.ChessUpPlatformModule;
import com.ralraria.chessup.platform.game.di.ChessUpPlatformModule_ProvideChessUpApiFactory;
import com.ralraria.chessup.platform.game.di.ChessUpPlatformModule_ProvideChessUpGameRepositoryFactory;
import com.ralraria.chessup.platform.game.di.ChessUpPlatformModule_ProvideChessUpRepositoryFactory;
import com.ralraria.chessup.platform.game.repository.ChessUpActivityRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRemoteGameRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRepository;
import com.ralraria.chessup.platform.ui.friends.FriendsActivity;
import com.ralraria.chessup.platform.ui.friends.FriendsViewModel;
import com.ralraria.chessup.platform.ui.friends.FriendsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.platform.ui.friends.preview.FriendPreviewViewModel;
import com.ralraria.chessup.platform.ui.friends.preview.FriendPreviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.presentation.board.BoardViewModel;
import com.ralraria.chessup.presentation.board.BoardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.presentation.board.ChessDotComViewModel;
import com.ralraria.chessup.presentation.board.ChessDotComViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.presentation.game.GameViewModel;
import com.ralraria.chessup.presentation.game.GameViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.serialization.MoshiModule;
import com.ralraria.chessup.serialization.MoshiModule_ProvideMoshiFactory;
import com.ralraria.chessup.stockfish.StockfishRepository;
import com.ralraria.chessup.stockfish.di.StockfishModule;
import com.ralraria.chessup.stockfish.di.StockfishModule_ProvideStockfishRepositoryFactory;
import com.ralraria.chessup.ui.BaseActivity;
import com.ralraria.chessup.ui.BaseActivity_MembersInjector;
import com.ralraria.chessup.ui.BaseBottomSheetDialogFragment;
import com.ralraria.chessup.ui.BaseBottomSheetDialogFragment_MembersInjector;
import com.ralraria.chessup.ui.BaseFragment;
import com.ralraria.chessup.ui.BaseFragment_MembersInjector;
import com.ralraria.chessup.ui.LaunchActivity;
import com.ralraria.chessup.ui.general_settings.GeneralSettingsActivity;
import com.ralraria.chessup.ui.general_settings.GeneralSettingsViewModel;
import com.ralraria.chessup.ui.general_settings.GeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.login.ContinueActivity;
import com.ralraria.chessup.ui.login.ContinueActivity_MembersInjector;
import com.ralraria.chessup.ui.login.ContinueViewModel;
import com.ralraria.chessup.ui.login.ContinueViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.login.LoginActivity;
import com.ralraria.chessup.ui.login.LoginActivity_MembersInjector;
import com.ralraria.chessup.ui.login.LoginViewModel;
import com.ralraria.chessup.ui.login.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.login.PasswordRecoveryActivity;
import com.ralraria.chessup.ui.login.password_recovery.ChangePasswordRecoveryFragment;
import com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryFragment;
import com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryViewModel;
import com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.login.password_recovery.RecoveryCodeFragment;
import com.ralraria.chessup.ui.main.MainActivity;
import com.ralraria.chessup.ui.main.ReleaseLoggerActivity;
import com.ralraria.chessup.ui.main.activity.ChessUpActivityFragment;
import com.ralraria.chessup.ui.main.activity.ChessUpActivityViewModel;
import com.ralraria.chessup.ui.main.activity.ChessUpActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.main.activity.GameStatisticsActivity;
import com.ralraria.chessup.ui.main.data.MainViewModel;
import com.ralraria.chessup.ui.main.data.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.main.data.ReleaseLoggerViewModel;
import com.ralraria.chessup.ui.main.data.ReleaseLoggerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.main.play.BoardGameHistoryActivity;
import com.ralraria.chessup.ui.main.play.BoardGameHistoryActivity_MembersInjector;
import com.ralraria.chessup.ui.main.play.BoardGamesViewModel;
import com.ralraria.chessup.ui.main.play.BoardGamesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.main.play.GameHistoryActivity;
import com.ralraria.chessup.ui.main.play.GameHistoryActivity_MembersInjector;
import com.ralraria.chessup.ui.main.play.HistoryFragment;
import com.ralraria.chessup.ui.main.play.HistoryFragment_MembersInjector;
import com.ralraria.chessup.ui.main.play.PlayFragment;
import com.ralraria.chessup.ui.main.play.PlayFragment_MembersInjector;
import com.ralraria.chessup.ui.main.play.PlayViewModel;
import com.ralraria.chessup.ui.main.play.PlayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.settings.ChangePasswordActivity;
import com.ralraria.chessup.ui.settings.ChangePasswordViewModel;
import com.ralraria.chessup.ui.settings.ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.settings.ChessDotComSettingsActivity;
import com.ralraria.chessup.ui.settings.EditProfileActivity;
import com.ralraria.chessup.ui.settings.EditProfileViewModel;
import com.ralraria.chessup.ui.settings.EditProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.settings.SettingsActivity;
import com.ralraria.chessup.ui.settings.SettingsActivity_MembersInjector;
import com.ralraria.chessup.ui.settings.SettingsViewModel;
import com.ralraria.chessup.ui.settings.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.ui.signup.SignUpActivity;
import com.ralraria.chessup.ui.signup.data.SignUpViewModel;
import com.ralraria.chessup.ui.signup.data.SignUpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ralraria.chessup.utils.FileManager;
import com.facebook.flipper.core.FlipperClient;
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;
import com.github.marlonlom.utilities.timeago.TimeAgoMessages;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holder for the whole component graph. The outer class has no state of its own; every Impl and
 * builder is a private static nested class that receives its parent Impls explicitly through
 * constructor arguments rather than through an implicit outer instance.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerChessUpApplication_HiltComponents_SingletonC {
    // The private constructor leaves builder() as the only way in, so callers always go through
    // the module checks and defaults in Builder.build().
    private DaggerChessUpApplication_HiltComponents_SingletonC() {
    }

    // Returns a fresh Builder on every call, so two callers never share module settings. Each
    // resulting SingletonCImpl owns its own set of cached singletons.
    public static Builder builder() {
        return new Builder();
    }

    // Mutable collector for module instances. Each setter replaces the previous value, so the last
    // call before build() wins. A module never set stays null until build() fills in a default
    // instance.
    public static final class Builder {
        /**
         * These fields stay null until either a setter or build() assigns them. Only the fourteen
         * modules whose instances SingletonCImpl actually reads have a field here; the deprecated
         * setters below have nowhere to store their argument.
         */
        private AnalyticsModule analyticsModule;
        private ApplicationContextModule applicationContextModule;
        private BleModule bleModule;
        private ChessUpPlatformModule chessUpPlatformModule;
        private DataModule dataModule;
        private DatabaseModule databaseModule;
        private ECORepositoryModule eCORepositoryModule;
        private FlipperModule flipperModule;
        private GameHistoryInternalModule gameHistoryInternalModule;
        private GameSetupModule gameSetupModule;
        private MoshiModule moshiModule;
        private ReleaseLoggingModule releaseLoggingModule;
        private ResourceModule resourceModule;
        private RetrofitModule retrofitModule;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException for a null argument, so passing
         * null never clears a module back to its default; an explicit non-null instance overrides
         * the default that build() would create.
         */
        public Builder analyticsModule(AnalyticsModule analyticsModule) {
            this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        /**
         * This is the only module that build() cannot create on its own. It carries the
         * application Context and Application that many bindings below read through
         * ApplicationContextModule_ProvideContextFactory.
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder applicationModule(ApplicationModule applicationModule) {
            // The argument is still null-checked and can throw, but it is discarded. The factories
            // that ApplicationModule supplies, such as the shared preferences and file manager
            // factories, are called statically below without any module instance.
            Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * Replaces the default BleModule. The instance is passed to the BLE repository, board
         * info, firmware and testing factories in SingletonCImpl, so a substitute changes all of
         * those bindings together.
         */
        public Builder bleModule(BleModule bleModule) {
            this.bleModule = Preconditions.checkNotNull(bleModule);
            return this;
        }

        public Builder chessUpPlatformModule(ChessUpPlatformModule chessUpPlatformModule) {
            this.chessUpPlatformModule = Preconditions.checkNotNull(chessUpPlatformModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder coroutineScopesModule(CoroutineScopesModule coroutineScopesModule) {
            // Null-checked and dropped; no binding in this component takes a CoroutineScopesModule
            // instance.
            Preconditions.checkNotNull(coroutineScopesModule);
            return this;
        }

        public Builder dataModule(DataModule dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

        public Builder databaseModule(DatabaseModule databaseModule) {
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }

        public Builder eCORepositoryModule(ECORepositoryModule eCORepositoryModule) {
            this.eCORepositoryModule = Preconditions.checkNotNull(eCORepositoryModule);
            return this;
        }

        public Builder flipperModule(FlipperModule flipperModule) {
            this.flipperModule = Preconditions.checkNotNull(flipperModule);
            return this;
        }

        public Builder gameHistoryInternalModule(GameHistoryInternalModule gameHistoryInternalModule) {
            this.gameHistoryInternalModule = Preconditions.checkNotNull(gameHistoryInternalModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder gameHistoryModule(GameHistoryModule gameHistoryModule) {
            // Null-checked and dropped. There are two overloads with the same name, one for each
            // GameHistoryModule type; the second differs only by its fully qualified parameter
            // type.
            Preconditions.checkNotNull(gameHistoryModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder gameHistoryModule( com.ralraria.chessup.incomplete_game.GameHistoryModule gameHistoryModule) {
            // Overload for the incomplete_game package's module. Its repository factory is called
            // statically in incompleteGameRepository(), so no instance is kept.
            Preconditions.checkNotNull(gameHistoryModule);
            return this;
        }

        public Builder gameSetupModule(GameSetupModule gameSetupModule) {
            this.gameSetupModule = Preconditions.checkNotNull(gameSetupModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
                HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
            // Null-checked and dropped; nothing here reads this module as an instance.
            Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder hiltWrapper_LichessModule(HiltWrapper_LichessModule hiltWrapper_LichessModule) {
            // Null-checked and dropped, like lichessModule below; the Lichess client factory is
            // invoked statically in lichessApi().
            Preconditions.checkNotNull(hiltWrapper_LichessModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder lichessModule(LichessModule lichessModule) {
            // Discarded after the null check;
            // LichessModule_ProvideLichessClientFactory.provideLichessClient is called with no
            // module argument.
            Preconditions.checkNotNull(lichessModule);
            return this;
        }

        /**
         * Overrides the default MoshiModule. The shared Moshi it yields (singleton id 1) reaches
         * ECO, ChessUp, Lichess, user and authentication services plus AccessKeyChain, so a
         * replacement changes serialization across all of them.
         */
        public Builder moshiModule(MoshiModule moshiModule) {
            this.moshiModule = Preconditions.checkNotNull(moshiModule);
            return this;
        }

        public Builder releaseLoggingModule(ReleaseLoggingModule releaseLoggingModule) {
            this.releaseLoggingModule = Preconditions.checkNotNull(releaseLoggingModule);
            return this;
        }

        public Builder resourceModule(ResourceModule resourceModule) {
            this.resourceModule = Preconditions.checkNotNull(resourceModule);
            return this;
        }

        /**
         * Replaces the default RetrofitModule, which supplies the interceptor, the OkHttpClient
         * and the Retrofit.Builder that every Retrofit service in SingletonCImpl is built from.
         */
        public Builder retrofitModule(RetrofitModule retrofitModule) {
            this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder stockfishModule(StockfishModule stockfishModule) {
            // Null-checked and dropped; the Stockfish repository factory (singleton id 15) is
            // called statically with no module.
            Preconditions.checkNotNull(stockfishModule);
            return this;
        }

        /**
         * Fills each unset optional module with a new default instance, enforces the one required
         * module, and then creates the singleton graph. Module construction is cheap here; no
         * binding is resolved until a provider's get() runs.
         */
        public ChessUpApplication_HiltComponents.SingletonC build() {
            if (analyticsModule == null) {
                this.analyticsModule = new AnalyticsModule();
            }
            // Throws IllegalStateException if applicationContextModule() was never called. Because
            // the check sits between default assignments, a failure here may leave analyticsModule
            // already defaulted on this Builder, but no component is created.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if (bleModule == null) {
                this.bleModule = new BleModule();
            }
            if (chessUpPlatformModule == null) {
                this.chessUpPlatformModule = new ChessUpPlatformModule();
            }
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (eCORepositoryModule == null) {
                this.eCORepositoryModule = new ECORepositoryModule();
            }
            if (flipperModule == null) {
                this.flipperModule = new FlipperModule();
            }
            if (gameHistoryInternalModule == null) {
                this.gameHistoryInternalModule = new GameHistoryInternalModule();
            }
            if (gameSetupModule == null) {
                this.gameSetupModule = new GameSetupModule();
            }
            if (moshiModule == null) {
                this.moshiModule = new MoshiModule();
            }
            if (releaseLoggingModule == null) {
                this.releaseLoggingModule = new ReleaseLoggingModule();
            }
            if (resourceModule == null) {
                this.resourceModule = new ResourceModule();
            }
            if (retrofitModule == null) {
                this.retrofitModule = new RetrofitModule();
            }
            // The argument order must match the SingletonCImpl constructor parameters exactly,
            // since several share no distinguishing types at the call site beyond their declared
            // parameter types.
            return new SingletonCImpl(analyticsModule, applicationContextModule, bleModule, chessUpPlatformModule, dataModule, databaseModule, eCORepositoryModule, flipperModule, gameHistoryInternalModule, gameSetupModule, moshiModule, releaseLoggingModule, resourceModule, retrofitModule);
        }
    }

    // Creates one ActivityRetainedCImpl per build() call, and each of those owns its own cached
    // ActivityRetainedLifecycle. The builder needs no inputs beyond the singleton it was created
    // from.
    private static final class ActivityRetainedCBuilder implements ChessUpApplication_HiltComponents.ActivityRetainedC.Builder {
        private final SingletonCImpl singletonCImpl;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ChessUpApplication_HiltComponents.ActivityRetainedC build() {
            // Returns a new retained component on every call; nothing in this builder caches it.
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }

    // Builder for a view component nested under a fragment. It carries the full chain of ancestors
    // (singleton, retained, activity, fragment) so the created component can reach any of their
    // bindings.
    private static final class ViewWithFragmentCBuilder implements ChessUpApplication_HiltComponents.ViewWithFragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        /**
         * The only value this builder cannot supply itself; it stays null until view() is called.
         */
        private View view;

        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
                                         ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                                         FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            // Rejects null immediately with NullPointerException. If view() is skipped entirely,
            // build() fails with IllegalStateException instead.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ChessUpApplication_HiltComponents.ViewWithFragmentC build() {
            // Guarantees the component is never created without its View, even though the View is
            // not kept as a field after construction.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }
    }

    // Same as ViewWithFragmentCBuilder but rooted at an activity, with no fragment in the chain.
    private static final class ViewCBuilder implements ChessUpApplication_HiltComponents.ViewC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private View view;

        private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                             ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ChessUpApplication_HiltComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            // Creates a ViewCImpl whose parents are the exact ActivityCImpl and
            // ActivityRetainedCImpl that created this builder.
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }
    }

    // Collects the two inputs that Hilt's ViewModel factory hands over for each ViewModel
    // creation. ViewModelCImpl is rooted at the retained component, not the activity, so ViewModel
    // bindings cannot reach activity-scoped objects.
    private static final class ViewModelCBuilder implements ChessUpApplication_HiltComponents.ViewModelC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // Setter called by Hilt's ViewModel factory; null throws NullPointerException at once.
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ChessUpApplication_HiltComponents.ViewModelC build() {
            // Both inputs are mandatory: a missing SavedStateHandle or ViewModelLifecycle throws
            // IllegalStateException before any ViewModelCImpl or ViewModel provider is created.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Each build() produces a separate ViewModelCImpl, and with it a separate set of
            // ViewModel providers and a separate cached ChessEngine.
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    // Builder for service components. It depends only on the singleton, so services cannot reach
    // activity or retained bindings.
    private static final class ServiceCBuilder implements ChessUpApplication_HiltComponents.ServiceC.Builder {
        private final SingletonCImpl singletonCImpl;

        private Service service;

        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ChessUpApplication_HiltComponents.ServiceC build() {
            // Throws IllegalStateException when service() was not called first.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }
    }

    // Innermost component for a fragment-hosted view. It declares no bindings of its own; it only
    // keeps its ancestor Impls reachable.
    private static final class ViewWithFragmentCImpl extends ChessUpApplication_HiltComponents.ViewWithFragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        /**
         * Self-reference kept alongside the parent references so nested helpers can be handed this
         * component in the same way as its ancestors.
         */
        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
                                      ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                                      FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;


        }
    }

    // Per-fragment component. It injects fields into fragment classes and hands out builders for
    // views inside the fragment; most values it sets come from SingletonCImpl's cached providers.
    private static final class FragmentCImpl extends ChessUpApplication_HiltComponents.FragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl = this;

        private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                              ActivityCImpl activityCImpl, Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }

        /**
         * Builds a new ChessupConnectivityManager around the Application on every call.
         * PlayFragment instances therefore each receive their own manager, separate from the one
         * GameSetupViewModel gets through ViewModelCImpl.
         */
        private ChessupConnectivityManager chessupConnectivityManager() {
            return new ChessupConnectivityManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Passes this fragment component as the innermost parent, so views created through the
            // returned builder belong to this fragment.
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity component so a fragment's ViewModels are resolved with the
            // same key set and through the same retained component as the activity's.
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectBaseFragment(BaseFragment baseFragment) {
            // Public entry point that forwards to the private helper, which sets fields in a fixed
            // order and returns the same instance.
            injectBaseFragment2(baseFragment);
        }

        /**
         * Empty body: this component sets no members on this fragment type.
         */
        @Override
        public void injectBleFirmwareUpdatesFragment(BleFirmwareUpdatesFragment bleFirmwareUpdatesFragment) {

        }

        @Override
        public void injectChessUpActivityFragment(ChessUpActivityFragment chessUpActivityFragment) {

        }

        @Override
        public void injectChangePasswordRecoveryFragment(
                ChangePasswordRecoveryFragment changePasswordRecoveryFragment) {
            injectChangePasswordRecoveryFragment2(changePasswordRecoveryFragment);
        }

        @Override
        public void injectFriendRequestDialog(FriendRequestDialog friendRequestDialog) {

        }

        @Override
        public void injectGameInviteDialog(GameInviteDialog gameInviteDialog) {

        }

        @Override
        public void injectHistoryFragment(HistoryFragment historyFragment) {
            injectHistoryFragment2(historyFragment);
        }

        @Override
        public void injectPasswordRecoveryFragment(PasswordRecoveryFragment passwordRecoveryFragment) {
            injectPasswordRecoveryFragment2(passwordRecoveryFragment);
        }

        @Override
        public void injectPlayFragment(PlayFragment playFragment) {
            injectPlayFragment2(playFragment);
        }

        @Override
        public void injectRecoveryCodeFragment(RecoveryCodeFragment recoveryCodeFragment) {
            injectRecoveryCodeFragment2(recoveryCodeFragment);
        }

        @Override
        public void injectBaseBottomSheetDialogFragment(
                BaseBottomSheetDialogFragment baseBottomSheetDialogFragment) {
            injectBaseBottomSheetDialogFragment2(baseBottomSheetDialogFragment);
        }

        private BaseBottomSheetDialogFragment injectBaseBottomSheetDialogFragment2(
                BaseBottomSheetDialogFragment instance) {
            // Only the AnalyticsManager is set. The first get() on that provider, app-wide, also
            // triggers creation of the BLE repository, Contentful repository and Room database it
            // depends on.
            BaseBottomSheetDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            return instance;
        }

        private BaseFragment injectBaseFragment2(BaseFragment instance) {
            // Analytics is the only member BaseFragment takes. The subclass helpers below repeat
            // this same call before adding their own members.
            BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            return instance;
        }

        private ChangePasswordRecoveryFragment injectChangePasswordRecoveryFragment2(
                ChangePasswordRecoveryFragment instance) {
            BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            return instance;
        }

        private HistoryFragment injectHistoryFragment2(HistoryFragment instance) {
            BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            // HistoryFragment receives a brand-new AccessKeyChain, because accessKeyChain()
            // constructs one per call rather than reading a cached provider.
            HistoryFragment_MembersInjector.injectKeyChain(instance, singletonCImpl.accessKeyChain());
            return instance;
        }

        private PasswordRecoveryFragment injectPasswordRecoveryFragment2(
                PasswordRecoveryFragment instance) {
            BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            return instance;
        }

        private PlayFragment injectPlayFragment2(PlayFragment instance) {
            BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            // bleBoardInfoRepository() calls the BLE module factory on each use, so this may be a
            // different object from the one given to settings or to ViewModels, though it wraps
            // the same cached BleBoardRepository.
            PlayFragment_MembersInjector.injectBleBoardInfoRepository(instance, singletonCImpl.bleBoardInfoRepository());
            // Contentful is cached in the singleton, so every fragment and ViewModel receiving it
            // shares one instance.
            PlayFragment_MembersInjector.injectContentfulRepository(instance, singletonCImpl.provideContentfulRepositoryProvider.get());
            // Comes from this fragment component's own helper, creating a new manager for each
            // PlayFragment injection.
            PlayFragment_MembersInjector.injectChessupConnectivityManager(instance, chessupConnectivityManager());
            return instance;
        }

        private RecoveryCodeFragment injectRecoveryCodeFragment2(RecoveryCodeFragment instance) {
            BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            return instance;
        }
    }

    // Per-view component rooted at an activity. It defines no bindings and exists only to keep its
    // ancestors reachable.
    private static final class ViewCImpl extends ChessUpApplication_HiltComponents.ViewC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final ViewCImpl viewCImpl = this;

        private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                          ActivityCImpl activityCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }
    }

    // Per-activity component. It injects activity fields, exposes the ViewModel key set and
    // factory, and creates fragment, view and ViewModel builders that share this activity's
    // retained parent.
    private static final class ActivityCImpl extends ChessUpApplication_HiltComponents.ActivityC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl = this;

        private ActivityCImpl(SingletonCImpl singletonCImpl,
                              ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;


        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs the set of ViewModel keys with a fresh ViewModelCBuilder. Each call creates a
            // new builder, and that builder in turn creates a fresh ViewModelCImpl per ViewModel
            // construction.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        @Override
        public Set<String> getViewModelKeys() {
            // Lists the ViewModels Hilt may create, 27 in total, matching the size hint given to
            // SetBuilder and the 27 entries in ViewModelCImpl.getHiltViewModelMap(). A ViewModel
            // added to one list but not the other cannot be created through Hilt.
            return SetBuilder.<String>newSetBuilder(27).add(BleViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BoardGamesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BoardTestViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BoardViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ChessDotComViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ChessUpActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ContinueViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(EditProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FirmwareUpdatesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FriendPreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FriendRequestViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FriendsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GameInviteViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GameSetupViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GameViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(IncompleteGamesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LichessLoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PasswordRecoveryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PermissionManagerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PlayViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ReleaseLoggerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SignUpViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Each call returns a new builder tied to this activity, so every fragment gets its
            // own FragmentCImpl.
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // Views built through this builder have this activity, not any fragment, as their
            // innermost parent.
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Same builder type as the one wrapped by getHiltInternalFactoryFactory(); both attach
            // ViewModels to the retained component rather than to this activity.
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public void injectBaseRemoteRequestsActivity(
                BaseRemoteRequestsActivity baseRemoteRequestsActivity) {
            // Sets only the AnalyticsManager through the helper below.
            injectBaseRemoteRequestsActivity2(baseRemoteRequestsActivity);
        }

        /**
         * Empty body: no members are set on this activity by this component.
         */
        @Override
        public void injectBoardAutoTestSettingsActivity(
                BoardAutoTestSettingsActivity boardAutoTestSettingsActivity) {

        }

        @Override
        public void injectChangePasswordActivity(ChangePasswordActivity changePasswordActivity) {

        }

        @Override
        public void injectChessDotComSettingsActivity(
                ChessDotComSettingsActivity chessDotComSettingsActivity) {

        }

        @Override
        public void injectNavHostActivity(NavHostActivity navHostActivity) {
            // NavHostActivity is injected through BaseRemoteRequestsActivity's injector only, so
            // it receives analytics but not the BLE repository.
            injectNavHostActivity2(navHostActivity);
        }

        @Override
        public void injectFriendsActivity(FriendsActivity friendsActivity) {
            injectFriendsActivity2(friendsActivity);
        }

        @Override
        public void injectGameStatisticsActivity(GameStatisticsActivity gameStatisticsActivity) {

        }

        @Override
        public void injectGeneralSettingsActivity(GeneralSettingsActivity generalSettingsActivity) {

        }

        @Override
        public void injectBaseActivity(BaseActivity baseActivity) {
            // Forwards to the helper that sets analytics first and then the BLE board repository.
            injectBaseActivity2(baseActivity);
        }

        @Override
        public void injectContinueActivity(ContinueActivity continueActivity) {
            injectContinueActivity2(continueActivity);
        }

        @Override
        public void injectLaunchActivity(LaunchActivity launchActivity) {

        }

        @Override
        public void injectLoginActivity(LoginActivity loginActivity) {
            injectLoginActivity2(loginActivity);
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            injectMainActivity2(mainActivity);
        }

        @Override
        public void injectPasswordRecoveryActivity(PasswordRecoveryActivity passwordRecoveryActivity) {

        }

        @Override
        public void injectReleaseLoggerActivity(ReleaseLoggerActivity releaseLoggerActivity) {

        }

        @Override
        public void injectBoardGameHistoryActivity(
                BoardGameHistoryActivity boardGameHistoryActivity) {
            injectBoardGameHistoryActivity2(boardGameHistoryActivity);
        }

        @Override
        public void injectGameHistoryActivity(GameHistoryActivity gameHistoryActivity) {
            injectGameHistoryActivity2(gameHistoryActivity);
        }

        @Override
        public void injectEditProfileActivity(EditProfileActivity editProfileActivity) {
            injectEditProfileActivity2(editProfileActivity);
        }

        @Override
        public void injectSettingsActivity(SettingsActivity settingsActivity) {
            injectSettingsActivity2(settingsActivity);
        }

        @Override
        public void injectSignUpActivity(SignUpActivity signUpActivity) {

        }

        private BaseActivity injectBaseActivity2(BaseActivity instance) {
            // Sets the analytics field through BaseRemoteRequestsActivity's injector before
            // BaseActivity's own BLE field. Both values are cached singletons, so repeated
            // injections of this activity type reuse the same objects.
            BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            BaseActivity_MembersInjector.injectBleBoardRepository(instance, singletonCImpl.provideBleRepositoryProvider.get());
            return instance;
        }

        private BaseRemoteRequestsActivity injectBaseRemoteRequestsActivity2(
                BaseRemoteRequestsActivity instance) {
            BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            return instance;
        }

        private NavHostActivity injectNavHostActivity2(NavHostActivity instance) {
            BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            return instance;
        }

        private FriendsActivity injectFriendsActivity2(FriendsActivity instance) {
            BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            return instance;
        }

        private ContinueActivity injectContinueActivity2(ContinueActivity instance) {
            // ContinueActivity takes neither analytics nor the BLE repository; only the global
            // SharedPreferences and the Google sign-in client, both cached singletons.
            ContinueActivity_MembersInjector.injectPreferences(instance, singletonCImpl.provideGlobalSharedPreferencesProvider.get());
            // The GoogleSignInClient is cached (singleton id 8), so this activity and
            // LoginActivity share one client.
            ContinueActivity_MembersInjector.injectGoogleSignInClient(instance, singletonCImpl.provideGoogleClientProvider.get());
            return instance;
        }

        private LoginActivity injectLoginActivity2(LoginActivity instance) {
            BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            BaseActivity_MembersInjector.injectBleBoardRepository(instance, singletonCImpl.provideBleRepositoryProvider.get());
            // Login combines the BaseActivity fields with the Google client. The first two calls
            // mirror injectBaseActivity2 and must keep pace with any members added there.
            LoginActivity_MembersInjector.injectGoogleSignInClient(instance, singletonCImpl.provideGoogleClientProvider.get());
            return instance;
        }

        private MainActivity injectMainActivity2(MainActivity instance) {
            BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            BaseActivity_MembersInjector.injectBleBoardRepository(instance, singletonCImpl.provideBleRepositoryProvider.get());
            return instance;
        }

        private BoardGameHistoryActivity injectBoardGameHistoryActivity2(
                BoardGameHistoryActivity instance) {
            // Uses its own injector for analytics rather than BaseRemoteRequestsActivity's, so
            // this type's field set is independent of the base activity chain.
            BoardGameHistoryActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            return instance;
        }

        private GameHistoryActivity injectGameHistoryActivity2(GameHistoryActivity instance) {
            // Like BoardGameHistoryActivity, only analytics is set, through this class's own
            // injector.
            GameHistoryActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            return instance;
        }

        private EditProfileActivity injectEditProfileActivity2(EditProfileActivity instance) {
            BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            BaseActivity_MembersInjector.injectBleBoardRepository(instance, singletonCImpl.provideBleRepositoryProvider.get());
            return instance;
        }

        private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
            BaseRemoteRequestsActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticsManagerProvider.get());
            BaseActivity_MembersInjector.injectBleBoardRepository(instance, singletonCImpl.provideBleRepositoryProvider.get());
            // Settings additionally receives a BleBoardInfoRepository produced by a fresh module
            // call, wrapped around the cached BleBoardRepository set one line above.
            SettingsActivity_MembersInjector.injectBleBoardInfoRepository(instance, singletonCImpl.bleBoardInfoRepository());
            return instance;
        }
    }

    // Per-ViewModel component. It is built from a SavedStateHandle and ViewModelLifecycle, holds
    // one provider per ViewModel plus a cached ChessEngine, and resolves each ViewModel by
    // class-name string through getHiltViewModelMap().
    private static final class ViewModelCImpl extends ChessUpApplication_HiltComponents.ViewModelC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Self-reference passed into each SwitchingProvider so ViewModel constructors can reach
         * this component's ChessEngine and helper methods.
         */
        private final ViewModelCImpl viewModelCImpl = this;

        /**
         * These ViewModel providers are not wrapped in DoubleCheck, so every get() constructs a
         * new ViewModel. Retaining the instance is left to the ViewModel store that asks for it.
         */
        private Provider<BleViewModel> bleViewModelProvider;

        private Provider<BoardGamesViewModel> boardGamesViewModelProvider;

        private Provider<BoardTestViewModel> boardTestViewModelProvider;

        /**
         * The only cached binding in this component. Every ViewModel built from the same
         * ViewModelCImpl that asks for a ChessEngine receives the same engine; a different
         * ViewModelCImpl builds its own.
         */
        private Provider<ChessEngine> chessEngineProvider;

        private Provider<BoardViewModel> boardViewModelProvider;

        private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

        private Provider<ChessDotComViewModel> chessDotComViewModelProvider;

        private Provider<ChessUpActivityViewModel> chessUpActivityViewModelProvider;

        private Provider<ContinueViewModel> continueViewModelProvider;

        private Provider<EditProfileViewModel> editProfileViewModelProvider;

        private Provider<FirmwareUpdatesViewModel> firmwareUpdatesViewModelProvider;

        private Provider<FriendPreviewViewModel> friendPreviewViewModelProvider;

        private Provider<FriendRequestViewModel> friendRequestViewModelProvider;

        private Provider<FriendsViewModel> friendsViewModelProvider;

        private Provider<GameInviteViewModel> gameInviteViewModelProvider;

        private Provider<GameSetupViewModel> gameSetupViewModelProvider;

        private Provider<GameViewModel> gameViewModelProvider;

        private Provider<GeneralSettingsViewModel> generalSettingsViewModelProvider;

        private Provider<IncompleteGamesViewModel> incompleteGamesViewModelProvider;

        private Provider<LichessLoginViewModel> lichessLoginViewModelProvider;

        private Provider<LoginViewModel> loginViewModelProvider;

        private Provider<MainViewModel> mainViewModelProvider;

        private Provider<PasswordRecoveryViewModel> passwordRecoveryViewModelProvider;

        private Provider<PermissionManagerViewModel> permissionManagerViewModelProvider;

        private Provider<PlayViewModel> playViewModelProvider;

        private Provider<ReleaseLoggerViewModel> releaseLoggerViewModelProvider;

        private Provider<SettingsViewModel> settingsViewModelProvider;

        private Provider<SignUpViewModel> signUpViewModelProvider;

        private ViewModelCImpl(SingletonCImpl singletonCImpl,
                               ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
                               ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;

            // Must run in the constructor, before any map lookup, because the map built in
            // getHiltViewModelMap() reads these provider fields directly.
            initialize(savedStateHandleParam, viewModelLifecycleParam);

        }

        /**
         * Builds a new repository on every call from the cached UserService and UserDao.
         * ChangePasswordViewModel and EditProfileViewModel therefore each get their own repository
         * over the same shared service and DAO.
         */
        private EditProfileRepository editProfileRepository() {
            return new EditProfileRepository(singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideUserDaoProvider.get());
        }

        /**
         * A per-call helper like the one in FragmentCImpl; GameSetupViewModel is its only consumer
         * here.
         */
        private ChessupConnectivityManager chessupConnectivityManager() {
            return new ChessupConnectivityManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));
        }

        /**
         * New repository per call, combining the cached global SharedPreferences with the cached
         * BleBoardRepository.
         */
        private GeneralSettingsRepository generalSettingsRepository() {
            return new GeneralSettingsRepository(singletonCImpl.provideGlobalSharedPreferencesProvider.get(), singletonCImpl.provideBleRepositoryProvider.get());
        }

        /**
         * Each call wraps the application Context in a new SaveFileUseCase; PlayViewModel and
         * ReleaseLoggerViewModel each receive their own.
         */
        private SaveFileUseCase saveFileUseCase() {
            return new SaveFileUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }

        private CopyToClipboardUseCase copyToClipboardUseCase() {
            return new CopyToClipboardUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                                final ViewModelLifecycle viewModelLifecycleParam) {
            // Ids are assigned in declaration order, so id n here must match case n in
            // SwitchingProvider.get(). Moving a line without renumbering its case would hand out
            // the wrong ViewModel type, and the unchecked cast would not catch it until the caller
            // uses the object.
            this.bleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.boardGamesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.boardTestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.boardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            // Id 4 is the ChessEngine, wrapped in DoubleCheck so the first get() constructs it and
            // later calls return that instance. It is why the ViewModel ids run 0 to 27 while
            // there are only 27 ViewModels.
            this.chessEngineProvider = DoubleCheck.provider(new SwitchingProvider<ChessEngine>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4));
            this.changePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            this.chessDotComViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            this.chessUpActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            this.continueViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
            this.editProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
            this.firmwareUpdatesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
            this.friendPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            this.friendRequestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            this.friendsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
            this.gameInviteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
            this.gameSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
            this.gameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
            this.generalSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
            this.incompleteGamesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
            this.lichessLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
            this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
            this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
            this.passwordRecoveryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
            this.permissionManagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
            this.playViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
            this.releaseLoggerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
            this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
            this.signUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Keys are fully qualified class names; each maps to the matching provider above, cast
            // to the raw Provider type so it fits Provider<ViewModel>. Example:
            // "com.ralraria.chessup.ui.login.LoginViewModel" leads to loginViewModelProvider, id
            // 20, which builds LoginViewModel with the cached LoginRepository.
            return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(27).put("com.ralraria.chessup.ble.ui.BleViewModel", (Provider) bleViewModelProvider).put("com.ralraria.chessup.ui.main.play.BoardGamesViewModel", (Provider) boardGamesViewModelProvider).put("com.ralraria.chessup.ble.ui.testing.BoardTestViewModel", (Provider) boardTestViewModelProvider).put("com.ralraria.chessup.presentation.board.BoardViewModel", (Provider) boardViewModelProvider).put("com.ralraria.chessup.ui.settings.ChangePasswordViewModel", (Provider) changePasswordViewModelProvider).put("com.ralraria.chessup.presentation.board.ChessDotComViewModel", (Provider) chessDotComViewModelProvider).put("com.ralraria.chessup.ui.main.activity.ChessUpActivityViewModel", (Provider) chessUpActivityViewModelProvider).put("com.ralraria.chessup.ui.login.ContinueViewModel", (Provider) continueViewModelProvider).put("com.ralraria.chessup.ui.settings.EditProfileViewModel", (Provider) editProfileViewModelProvider).put("com.ralraria.chessup.ble.ui.firmware.FirmwareUpdatesViewModel", (Provider) firmwareUpdatesViewModelProvider).put("com.ralraria.chessup.platform.ui.friends.preview.FriendPreviewViewModel", (Provider) friendPreviewViewModelProvider).put("com.ralraria.chessup.invites.friends.FriendRequestViewModel", (Provider) friendRequestViewModelProvider).put("com.ralraria.chessup.platform.ui.friends.FriendsViewModel", (Provider) friendsViewModelProvider).put("com.ralraria.chessup.invites.game.GameInviteViewModel", (Provider) gameInviteViewModelProvider).put("com.ralraria.chessup.gamesetup.GameSetupViewModel", (Provider) gameSetupViewModelProvider).put("com.ralraria.chessup.presentation.game.GameViewModel", (Provider) gameViewModelProvider).put("com.ralraria.chessup.ui.general_settings.GeneralSettingsViewModel", (Provider) generalSettingsViewModelProvider).put("com.ralraria.chessup.incomplete_game.ui.IncompleteGamesViewModel", (Provider) incompleteGamesViewModelProvider).put("com.ralraria.chessup.lichess.presentation.LichessLoginViewModel", (Provider) lichessLoginViewModelProvider).put("com.ralraria.chessup.ui.login.LoginViewModel", (Provider) loginViewModelProvider).put("com.ralraria.chessup.ui.main.data.MainViewModel", (Provider) mainViewModelProvider).put("com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryViewModel", (Provider) passwordRecoveryViewModelProvider).put("com.ralraria.chessup.PermissionManagerViewModel", (Provider) permissionManagerViewModelProvider).put("com.ralraria.chessup.ui.main.play.PlayViewModel", (Provider) playViewModelProvider).put("com.ralraria.chessup.ui.main.data.ReleaseLoggerViewModel", (Provider) releaseLoggerViewModelProvider).put("com.ralraria.chessup.ui.settings.SettingsViewModel", (Provider) settingsViewModelProvider).put("com.ralraria.chessup.ui.signup.data.SignUpViewModel", (Provider) signUpViewModelProvider).build();
        }

        /**
         * Single provider class for every ViewModel-level binding. The id picks one construction
         * branch, and dependencies are read from the component references at get() time rather
         * than at construction.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ViewModelCImpl viewModelCImpl;

            /**
             * Fixed at construction; valid values are 0 to 27. Any other value reaches the default
             * branch and throws AssertionError.
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl,
                              ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each branch builds its object from the current state of the component fields. A
                // branch calling a cached singleton provider may trigger that provider's own
                // first-time construction chain.
                switch (id) {
                    // BLE ViewModel. Its board info repository comes from a fresh module call
                    // wrapped around the cached BleBoardRepository.
                    case 0:  {
                        // com.ralraria.chessup.ble.ui.BleViewModel
                        return (T) new BleViewModel(singletonCImpl.provideBleRepositoryProvider.get(), singletonCImpl.bleBoardInfoRepository());
                    }

                    // BoardGamesViewModel. Note that provideGameHistoryRepositoryProvider2 is the
                    // one holding GameHistoryRepository; the unsuffixed
                    // provideGameHistoryRepositoryProvider holds ReleaseLoggingRepository.
                    case 1:  {
                        // com.ralraria.chessup.ui.main.play.BoardGamesViewModel
                        return (T) new BoardGamesViewModel(singletonCImpl.provideBleRepositoryProvider.get(), singletonCImpl.provideGameHistoryRepositoryProvider2.get(), singletonCImpl.bleBoardInfoRepository(), singletonCImpl.provideECORepositoryProvider.get(), singletonCImpl.provideGlobalSharedPreferencesProvider.get());
                    }

                    case 2:  {
                        // com.ralraria.chessup.ble.ui.testing.BoardTestViewModel
                        return (T) new BoardTestViewModel(singletonCImpl.provideBleRepositoryProvider.get(), singletonCImpl.provideBleTestingRepositoryProvider.get());
                    }

                    // BoardViewModel takes fifteen arguments in a fixed order that must match its
                    // constructor. It gets this component's cached ChessEngine, a new conversion
                    // use case, a freshly built IncompleteGameRepository, and both history
                    // providers: id 9's GameHistoryRepository and id 12's
                    // ReleaseLoggingRepository.
                    case 3:  {
                        // com.ralraria.chessup.presentation.board.BoardViewModel
                        return (T) new BoardViewModel(viewModelCImpl.chessEngineProvider.get(), new StockfishToChessUpSuggestionConversionUseCase(), singletonCImpl.provideStockfishRepositoryProvider.get(), singletonCImpl.provideBleRepositoryProvider.get(), singletonCImpl.bleBoardInfoRepository(), singletonCImpl.provideGameSetupRepositoryProvider.get(), singletonCImpl.provideResourceProvider.get(), singletonCImpl.provideBleTestingRepositoryProvider.get(), singletonCImpl.incompleteGameRepository(), singletonCImpl.provideGameHistoryRepositoryProvider2.get(), singletonCImpl.provideGlobalSharedPreferencesProvider.get(), singletonCImpl.provideGameHistoryRepositoryProvider.get(), singletonCImpl.provideECORepositoryProvider.get(), singletonCImpl.provideAnalyticsManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    }

                    // Only reached through chessEngineProvider, whose DoubleCheck wrapper runs
                    // this branch once per ViewModelCImpl.
                    case 4:  {
                        // com.ralraria.chessup.domain.ChessEngine
                        return (T) new ChessEngine();
                    }

                    // Gets a new EditProfileRepository from this component's helper alongside the
                    // cached LoginRepository.
                    case 5:  {
                        // com.ralraria.chessup.ui.settings.ChangePasswordViewModel
                        return (T) new ChangePasswordViewModel(viewModelCImpl.editProfileRepository(), singletonCImpl.provideLoginRepositoryProvider.get());
                    }

                    // ChessDotComViewModel shares the cached ChessEngine with any BoardViewModel
                    // built from the same ViewModelCImpl, and receives both history-related
                    // providers in the order its constructor expects.
                    case 6:  {
                        // com.ralraria.chessup.presentation.board.ChessDotComViewModel
                        return (T) new ChessDotComViewModel(viewModelCImpl.chessEngineProvider.get(), singletonCImpl.provideBleRepositoryProvider.get(), singletonCImpl.bleBoardInfoRepository(), singletonCImpl.provideGameSetupRepositoryProvider.get(), singletonCImpl.provideContentfulRepositoryProvider.get(), singletonCImpl.provideGameHistoryRepositoryProvider.get(), singletonCImpl.provideResourceProvider.get(), singletonCImpl.provideGlobalSharedPreferencesProvider.get(), singletonCImpl.provideGameHistoryRepositoryProvider2.get(), singletonCImpl.provideAnalyticsManagerProvider.get());
                    }

                    // Builds a new ChessUpActivityRepository per call over the cached UserDao; the
                    // time-ago messages come from singleton id 31, which itself depends on the
                    // resource provider.
                    case 7:  {
                        // com.ralraria.chessup.ui.main.activity.ChessUpActivityViewModel
                        return (T) new ChessUpActivityViewModel(singletonCImpl.chessUpActivityRepository(), singletonCImpl.provideChessUpRepositoryProvider.get(), singletonCImpl.provideResourceProvider.get(), singletonCImpl.agoTimeProvider.get());
                    }

                    case 8:  {
                        // com.ralraria.chessup.ui.login.ContinueViewModel
                        return (T) new ContinueViewModel(singletonCImpl.provideLoginRepositoryProvider.get());
                    }

                    // Passes the application Context and a FileManager from the application module
                    // factory, called anew on each construction.
                    case 9:  {
                        // com.ralraria.chessup.ui.settings.EditProfileViewModel
                        return (T) new EditProfileViewModel(viewModelCImpl.editProfileRepository(), singletonCImpl.provideLoginRepositoryProvider.get(), singletonCImpl.fileManager(), singletonCImpl.provideAnalyticsManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    }

                    // Combines analytics with firmware update, firmware data and board info
                    // repositories, each produced by a per-call singleton helper; firmware data
                    // reads the cached Contentful repository.
                    case 10:  {
                        // com.ralraria.chessup.ble.ui.firmware.FirmwareUpdatesViewModel
                        return (T) new FirmwareUpdatesViewModel(singletonCImpl.provideAnalyticsManagerProvider.get(), singletonCImpl.bleFirmwareUpdateRepository(), singletonCImpl.firmwareDataRepository(), singletonCImpl.bleBoardInfoRepository(), singletonCImpl.provideGlobalSharedPreferencesProvider.get());
                    }

                    case 11:  {
                        // com.ralraria.chessup.platform.ui.friends.preview.FriendPreviewViewModel
                        return (T) new FriendPreviewViewModel(singletonCImpl.provideChessUpRepositoryProvider.get());
                    }

                    case 12:  {
                        // com.ralraria.chessup.invites.friends.FriendRequestViewModel
                        return (T) new FriendRequestViewModel(singletonCImpl.provideChessUpRepositoryProvider.get(), singletonCImpl.provideResourceProvider.get());
                    }

                    case 13:  {
                        // com.ralraria.chessup.platform.ui.friends.FriendsViewModel
                        return (T) new FriendsViewModel(singletonCImpl.provideChessUpRepositoryProvider.get(), singletonCImpl.provideResourceProvider.get());
                    }

                    // Game invites need both the cached ChessUp repository and the cached
                    // LichessRepository along with the game setup repository, which lazily holds
                    // the remote game repositories of both services.
                    case 14:  {
                        // com.ralraria.chessup.invites.game.GameInviteViewModel
                        return (T) new GameInviteViewModel(singletonCImpl.provideChessUpRepositoryProvider.get(), singletonCImpl.provideGameSetupRepositoryProvider.get(), singletonCImpl.lichessRepositoryProvider.get(), singletonCImpl.provideResourceProvider.get());
                    }

                    // Ten constructor arguments. The connectivity manager comes from this
                    // component's own per-call helper, while every other argument except the board
                    // info repository is a cached singleton.
                    case 15:  {
                        // com.ralraria.chessup.gamesetup.GameSetupViewModel
                        return (T) new GameSetupViewModel(singletonCImpl.provideGameSetupRepositoryProvider.get(), singletonCImpl.provideChessUpRepositoryProvider.get(), singletonCImpl.lichessRepositoryProvider.get(), singletonCImpl.bleBoardInfoRepository(), singletonCImpl.provideContentfulRepositoryProvider.get(), viewModelCImpl.chessupConnectivityManager(), singletonCImpl.provideGlobalSharedPreferencesProvider.get(), singletonCImpl.provideAnalyticsManagerProvider.get(), singletonCImpl.provideECORepositoryProvider.get(), singletonCImpl.provideResourceProvider.get());
                    }

                    case 16:  {
                        // com.ralraria.chessup.presentation.game.GameViewModel
                        return (T) new GameViewModel(singletonCImpl.provideGameSetupRepositoryProvider.get(), singletonCImpl.provideContentfulRepositoryProvider.get(), singletonCImpl.provideAnalyticsManagerProvider.get());
                    }

                    case 17:  {
                        // com.ralraria.chessup.ui.general_settings.GeneralSettingsViewModel
                        return (T) new GeneralSettingsViewModel(viewModelCImpl.generalSettingsRepository(), singletonCImpl.lichessRepositoryProvider.get(), singletonCImpl.provideGlobalSharedPreferencesProvider.get(), singletonCImpl.provideAnalyticsManagerProvider.get());
                    }

                    case 18:  {
                        // com.ralraria.chessup.incomplete_game.ui.IncompleteGamesViewModel
                        return (T) new IncompleteGamesViewModel(singletonCImpl.incompleteGameRepository());
                    }

                    // Gets a new LichessAuthenticationHelper, separate from the helpers held
                    // inside the cached LichessRepository and its API client.
                    case 19:  {
                        // com.ralraria.chessup.lichess.presentation.LichessLoginViewModel
                        return (T) new LichessLoginViewModel(singletonCImpl.lichessAuthenticationHelper(), singletonCImpl.lichessRepositoryProvider.get());
                    }

                    case 20:  {
                        // com.ralraria.chessup.ui.login.LoginViewModel
                        return (T) new LoginViewModel(singletonCImpl.provideLoginRepositoryProvider.get());
                    }

                    // MainViewModel first receives the application Context, then nine dependencies
                    // spanning login, platform, content, game history, analytics, ECO and both BLE
                    // objects.
                    case 21:  {
                        // com.ralraria.chessup.ui.main.data.MainViewModel
                        return (T) new MainViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideLoginRepositoryProvider.get(), singletonCImpl.provideChessUpRepositoryProvider.get(), singletonCImpl.provideContentfulRepositoryProvider.get(), singletonCImpl.provideGameHistoryRepositoryProvider2.get(), singletonCImpl.provideAnalyticsManagerProvider.get(), singletonCImpl.provideECORepositoryProvider.get(), singletonCImpl.provideBleRepositoryProvider.get(), singletonCImpl.bleBoardInfoRepository());
                    }

                    case 22:  {
                        // com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryViewModel
                        return (T) new PasswordRecoveryViewModel(singletonCImpl.provideLoginRepositoryProvider.get(), singletonCImpl.provideAnalyticsManagerProvider.get());
                    }

                    // Permission handling only needs the cached BLE board repository.
                    case 23:  {
                        // com.ralraria.chessup.PermissionManagerViewModel
                        return (T) new PermissionManagerViewModel(singletonCImpl.provideBleRepositoryProvider.get());
                    }

                    // Builds three new use cases per ViewModel: the two context-backed ones
                    // through helpers and CreateIntentForFileShareUseCase directly, then passes
                    // five cached singleton repositories.
                    case 24:  {
                        // com.ralraria.chessup.ui.main.play.PlayViewModel
                        return (T) new PlayViewModel(viewModelCImpl.saveFileUseCase(), viewModelCImpl.copyToClipboardUseCase(), new CreateIntentForFileShareUseCase(), singletonCImpl.provideGameHistoryRepositoryProvider2.get(), singletonCImpl.provideGameSetupRepositoryProvider.get(), singletonCImpl.provideLoginRepositoryProvider.get(), singletonCImpl.provideContentfulRepositoryProvider.get(), singletonCImpl.provideChessUpRepositoryProvider.get());
                    }

                    // Gets provideGameHistoryRepositoryProvider, which holds the
                    // ReleaseLoggingRepository (singleton id 12), not GameHistoryRepository.
                    case 25:  {
                        // com.ralraria.chessup.ui.main.data.ReleaseLoggerViewModel
                        return (T) new ReleaseLoggerViewModel(viewModelCImpl.saveFileUseCase(), new CreateIntentForFileShareUseCase(), singletonCImpl.provideGameHistoryRepositoryProvider.get());
                    }

                    // Settings pairs the cached login repository and analytics with a firmware
                    // update repository from a fresh module call.
                    case 26:  {
                        // com.ralraria.chessup.ui.settings.SettingsViewModel
                        return (T) new SettingsViewModel(singletonCImpl.provideLoginRepositoryProvider.get(), singletonCImpl.provideAnalyticsManagerProvider.get(), singletonCImpl.bleFirmwareUpdateRepository());
                    }

                    case 27:  {
                        // com.ralraria.chessup.ui.signup.data.SignUpViewModel
                        return (T) new SignUpViewModel(singletonCImpl.provideLoginRepositoryProvider.get());
                    }

                    // Reached only if an id outside 0 to 27 was passed to the constructor; the bad
                    // id is included in the error.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    // Component that lives across an activity's configuration changes. It owns the cached
    // ActivityRetainedLifecycle and creates activity components that share it; ViewModelCImpl
    // instances are rooted here too.
    private static final class ActivityRetainedCImpl extends ChessUpApplication_HiltComponents.ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;

            initialize();

        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // Cached per retained component, so every caller of getActivityRetainedLifecycle() on
            // this instance gets the same lifecycle object.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each call returns a builder for a new ActivityCImpl that shares this retained
            // component, and through it the same lifecycle.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The first call creates the lifecycle through id 0; later calls return the cached
            // object.
            return provideActivityRetainedLifecycleProvider.get();
        }

        /**
         * Provider for retained-scope bindings. Only id 0 exists; any other id throws
         * AssertionError.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl,
                              ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    // Calls Hilt's lifecycle module factory, which takes no arguments from this
                    // component.
                    case 0:  {
                        // dagger.hilt.android.ActivityRetainedLifecycle
                        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    }

                    default: throw new AssertionError(id);
                }
            }
        }
    }

    // Per-service component with no bindings of its own; it keeps only the singleton reachable, so
    // services see application-wide bindings only.
    private static final class ServiceCImpl extends ChessUpApplication_HiltComponents.ServiceC {
        private final SingletonCImpl singletonCImpl;

        private final ServiceCImpl serviceCImpl = this;

        private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;


        }
    }

    // Builder for ActivityCImpl. The Activity must be supplied before build(), and both parents
    // are fixed when the builder is created.
    private static final class ActivityCBuilder implements ChessUpApplication_HiltComponents.ActivityC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonCImpl,
                                 ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ChessUpApplication_HiltComponents.ActivityC build() {
            // Throws IllegalStateException if activity() was never called.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    // Builder for FragmentCImpl, tied to one activity component. Each fragment needs its own
    // builder call to get its own component.
    private static final class FragmentCBuilder implements ChessUpApplication_HiltComponents.FragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(SingletonCImpl singletonCImpl,
                                 ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public ChessUpApplication_HiltComponents.FragmentC build() {
            // Throws IllegalStateException when no Fragment has been set.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    // Application-wide component. It keeps the module instances, one provider per cached binding,
    // and private helpers for bindings rebuilt on each request. It is also the root every other
    // component here is created from.
    private static final class SingletonCImpl extends ChessUpApplication_HiltComponents.SingletonC {
        /**
         * Module instances from Builder.build(), never null. The factory calls in the helpers and
         * in SwitchingProvider pass these as the receiver of the corresponding module method.
         */
        private final ApplicationContextModule applicationContextModule;

        private final MoshiModule moshiModule;

        private final FlipperModule flipperModule;

        private final DatabaseModule databaseModule;

        private final AnalyticsModule analyticsModule;

        private final BleModule bleModule;

        private final DataModule dataModule;

        private final GameHistoryInternalModule gameHistoryInternalModule;

        private final RetrofitModule retrofitModule;

        private final ReleaseLoggingModule releaseLoggingModule;

        private final ECORepositoryModule eCORepositoryModule;

        private final GameSetupModule gameSetupModule;

        private final ChessUpPlatformModule chessUpPlatformModule;

        private final ResourceModule resourceModule;

        /**
         * Self-reference handed to SwitchingProvider and to child builders so they can reach the
         * singleton's providers.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * Cached bindings, 32 in all, one per SwitchingProvider id 0 to 31. They are all assigned
         * in initialize() and never reassigned; all but provideChessUpGameRepositoryProvider are
         * DoubleCheck-wrapped.
         */
        private Provider<TimeAgoMessages> agoTimeProvider;

        private Provider<LichessRemoteGameRepository> lichessRemoteGameRepositoryProvider;

        private Provider<LichessRepository> lichessRepositoryProvider;

        private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

        private Provider<AuthenticationService> provideAuthenticationServiceProvider;

        private Provider<BleBoardRepository> provideBleRepositoryProvider;

        private Provider<BleBoardTestingRepository> provideBleTestingRepositoryProvider;

        private Provider<ChessUpApi> provideChessUpApiProvider;

        private Provider<ChessUpRemoteGameRepository> provideChessUpGameRepositoryProvider;

        private Provider<ChessUpRepository> provideChessUpRepositoryProvider;

        private Provider<ContentfulRepository> provideContentfulRepositoryProvider;

        private Provider<ECORepository> provideECORepositoryProvider;

        private Provider<FacebookDataSource> provideFacebookSignInDataSourceProvider;

        private Provider<FlipperClient> provideFlipperClientProvider;

        private Provider<NetworkFlipperPlugin> provideFlipperNetworkPluginProvider;

        /**
         * Despite the name, this provider holds the ReleaseLoggingRepository built from
         * ReleaseLogDao (id 12).
         */
        private Provider<ReleaseLoggingRepository> provideGameHistoryRepositoryProvider;

        /**
         * Holds the GameHistoryRepository (id 9). It depends on the unsuffixed provider above,
         * which must be resolvable first, and that happens lazily on first get().
         */
        private Provider<GameHistoryRepository> provideGameHistoryRepositoryProvider2;

        private Provider<GameHistoryService> provideGameHistoryServiceProvider;

        private Provider<GameSetupRepository> provideGameSetupRepositoryProvider;

        private Provider<SharedPreferences> provideGlobalSharedPreferencesProvider;

        private Provider<GoogleSignInClient> provideGoogleClientProvider;

        private Provider<GoogleSignInDataSource> provideGoogleSignInDataSourceProvider;

        private Provider<GoogleSignTokenService> provideGoogleSigninServiceProvider;

        private Provider<LoginDataSource> provideLoginDataSourceProvider;

        private Provider<LoginRepository> provideLoginRepositoryProvider;

        private Provider<Moshi> provideMoshiProvider;

        private Provider<OkHttpClient> provideOkHttpClientProvider;

        private Provider<ResourceProvider> provideResourceProvider;

        private Provider<AppDatabase> provideRoomDatabaseProvider;

        private Provider<StockfishRepository> provideStockfishRepositoryProvider;

        private Provider<UserDao> provideUserDaoProvider;

        private Provider<UserService> provideUserServiceProvider;

        /**
         * Stores every module before calling initialize(), because provider branches read the
         * module fields when get() runs and those fields must already be set by then.
         */
        private SingletonCImpl(AnalyticsModule analyticsModuleParam,
                               ApplicationContextModule applicationContextModuleParam,
                               BleModule bleModuleParam, ChessUpPlatformModule chessUpPlatformModuleParam,
                               DataModule dataModuleParam, DatabaseModule databaseModuleParam,
                               ECORepositoryModule eCORepositoryModuleParam, FlipperModule flipperModuleParam,
                               GameHistoryInternalModule gameHistoryInternalModuleParam,
                               GameSetupModule gameSetupModuleParam, MoshiModule moshiModuleParam,
                               ReleaseLoggingModule releaseLoggingModuleParam, ResourceModule resourceModuleParam,
                               RetrofitModule retrofitModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            this.moshiModule = moshiModuleParam;
            this.flipperModule = flipperModuleParam;
            this.databaseModule = databaseModuleParam;
            this.analyticsModule = analyticsModuleParam;
            this.bleModule = bleModuleParam;
            this.dataModule = dataModuleParam;
            this.gameHistoryInternalModule = gameHistoryInternalModuleParam;
            this.retrofitModule = retrofitModuleParam;
            this.releaseLoggingModule = releaseLoggingModuleParam;
            this.eCORepositoryModule = eCORepositoryModuleParam;
            this.gameSetupModule = gameSetupModuleParam;
            this.chessUpPlatformModule = chessUpPlatformModuleParam;
            this.resourceModule = resourceModuleParam;

            // Installs the providers. No binding is constructed here; each one is built on its
            // first get().
            initialize(analyticsModuleParam, applicationContextModuleParam, bleModuleParam, chessUpPlatformModuleParam, dataModuleParam, databaseModuleParam, eCORepositoryModuleParam, flipperModuleParam, gameHistoryInternalModuleParam, gameSetupModuleParam, moshiModuleParam, releaseLoggingModuleParam, resourceModuleParam, retrofitModuleParam);


        }

        /**
         * Builds a new AccessKeyChain on every call over the cached SharedPreferences and Moshi.
         * The app, HistoryFragment, LoginRepository and FacebookDataSource each get a separate
         * keychain object reading the same preferences.
         */
        private AccessKeyChain accessKeyChain() {
            return new AccessKeyChain(provideGlobalSharedPreferencesProvider.get(), provideMoshiProvider.get());
        }

        /**
         * Calls the database module each time with the cached Contentful repository. It is used by
         * the BLE repository factory (id 7) and by FirmwareUpdatesViewModel.
         */
        private FirmwareDataRepository firmwareDataRepository() {
            return DatabaseModule_FirmwareDataRepositoryFactory.firmwareDataRepository(databaseModule, provideContentfulRepositoryProvider.get());
        }

        /**
         * Calls the BLE module on each use with the cached BleBoardRepository. Analytics (id 6)
         * depends on this, so the first analytics get() also creates the BLE repository.
         */
        private BleBoardInfoRepository bleBoardInfoRepository() {
            return BleModule_ProvideBleBoardInfoRepositoryFactory.provideBleBoardInfoRepository(bleModule, provideBleRepositoryProvider.get());
        }

        /**
         * Built for the OkHttpClient (id 11). Since that client is cached, this normally runs
         * once, on the first client request.
         */
        private ChessUpInterceptor chessUpInterceptor() {
            return RetrofitModule_ProvideChessUpInterceptorFactory.provideChessUpInterceptor(retrofitModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Calls the Retrofit module on each use with the shared cached OkHttpClient. The game
         * history, ChessUp, user, authentication and Google token services each call this, so they
         * all share one HTTP client.
         */
        private Retrofit.Builder retrofitBuilder() {
            return RetrofitModule_ProvideRetrofitFactory.provideRetrofit(retrofitModule, provideOkHttpClientProvider.get());
        }

        /**
         * Each DAO helper asks the module for a DAO from the cached AppDatabase (id 5); the first
         * such call creates the database.
         */
        private GameHistoryDao gameHistoryDao() {
            return DatabaseModule_ProvideGameHistoryDaoFactory.provideGameHistoryDao(databaseModule, provideRoomDatabaseProvider.get());
        }

        private FailedGameUploadDao failedGameUploadDao() {
            return DatabaseModule_ProvideFailedGameUploadDaoFactory.provideFailedGameUploadDao(databaseModule, provideRoomDatabaseProvider.get());
        }

        private BoardGameDao boardGameDao() {
            return DatabaseModule_ProvideBoardGameDaoFactory.provideBoardGameDao(databaseModule, provideRoomDatabaseProvider.get());
        }

        private AnalysisDao analysisDao() {
            return DatabaseModule_ProvideAnalysisDaoFactory.provideAnalysisDao(databaseModule, provideRoomDatabaseProvider.get());
        }

        private ReleaseLogDao releaseLogDao() {
            return DatabaseModule_ProvideReleaseLogDaoFactory.provideReleaseLogDao(databaseModule, provideRoomDatabaseProvider.get());
        }

        private ECODao eCODao() {
            return DatabaseModule_ProvideECODaoFactory.provideECODao(databaseModule, provideRoomDatabaseProvider.get());
        }

        private ECOFullInfoDao eCOFullInfoDao() {
            return DatabaseModule_ProvideEcoFullInfoDaoFactory.provideEcoFullInfoDao(databaseModule, provideRoomDatabaseProvider.get());
        }

        /**
         * New repository per call over the cached UserDao. Both ChessUpActivityViewModel and the
         * ChessUp repository (id 18) call it, so they hold different repository objects.
         */
        private ChessUpActivityRepository chessUpActivityRepository() {
            return new ChessUpActivityRepository(provideUserDaoProvider.get());
        }

        /**
         * Builds a new helper each time from SharedPreferences, analytics, Context and Contentful.
         * Because lichessApi() and LichessRepository each call this, one Lichess repository ends
         * up with two distinct helpers.
         */
        private LichessAuthenticationHelper lichessAuthenticationHelper() {
            return new LichessAuthenticationHelper(provideGlobalSharedPreferencesProvider.get(), provideAnalyticsManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideContentfulRepositoryProvider.get());
        }

        /**
         * New interceptor per call, wrapping a new authentication helper; used only by
         * lichessApi().
         */
        private LichessInterceptor lichessInterceptor() {
            return new LichessInterceptor(lichessAuthenticationHelper());
        }

        /**
         * Builds a fresh Lichess client on every call. LichessRepository (id 22) and
         * LichessRemoteGameRepository (id 21) each get their own client, each with its own
         * interceptor and helper.
         */
        private LichessApi lichessApi() {
            return LichessModule_ProvideLichessClientFactory.provideLichessClient(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), lichessInterceptor(), provideMoshiProvider.get());
        }

        private IncompleteGameDao incompleteGameDao() {
            return DatabaseModule_ProvideIncompleteGameDaoFactory.provideIncompleteGameDao(databaseModule, provideRoomDatabaseProvider.get());
        }

        /**
         * Returns a repository over a new IncompleteGameDao on each call. BoardViewModel and
         * IncompleteGamesViewModel therefore do not share one repository object.
         */
        private IncompleteGameRepository incompleteGameRepository() {
            return GameHistoryModule_ProvideGameHistoryRepositoryFactory.provideGameHistoryRepository(incompleteGameDao());
        }

        /**
         * Calls the application module's file manager factory with the Context on every request;
         * only EditProfileViewModel uses it.
         */
        private FileManager fileManager() {
            return ApplicationModule_ProvideFileManagerFactory.provideFileManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Calls the BLE module on each use with the cached BleBoardRepository. Settings and
         * firmware update ViewModels receive separate objects.
         */
        private BleFirmwareUpdateRepository bleFirmwareUpdateRepository() {
            return BleModule_ProvideBleFirmwareRepositoryFactory.provideBleFirmwareRepository(bleModule, provideBleRepositoryProvider.get());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final AnalyticsModule analyticsModuleParam,
                                final ApplicationContextModule applicationContextModuleParam,
                                final BleModule bleModuleParam,
                                final ChessUpPlatformModule chessUpPlatformModuleParam,
                                final DataModule dataModuleParam,
                                final DatabaseModule databaseModuleParam,
                                final ECORepositoryModule eCORepositoryModuleParam,
                                final FlipperModule flipperModuleParam,
                                final GameHistoryInternalModule gameHistoryInternalModuleParam,
                                final GameSetupModule gameSetupModuleParam,
                                final MoshiModule moshiModuleParam,
                                final ReleaseLoggingModule releaseLoggingModuleParam,
                                final ResourceModule resourceModuleParam,
                                final RetrofitModule retrofitModuleParam) {
            // Assignment order does not have to follow the dependency order, because
            // SwitchingProvider reads these fields only inside get(). Every field must be set
            // before any get() runs, so no provider may be fetched from inside this method.
            this.provideGlobalSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 0));
            this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 1));
            // The network plugin (id 3) is assigned just before the client (id 2) that reads it.
            // Either order would work since reads are deferred.
            this.provideFlipperNetworkPluginProvider = DoubleCheck.provider(new SwitchingProvider<NetworkFlipperPlugin>(singletonCImpl, 3));
            this.provideFlipperClientProvider = DoubleCheck.provider(new SwitchingProvider<FlipperClient>(singletonCImpl, 2));
            this.provideRoomDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 5));
            // Contentful (id 4) reads the Room database (id 5) on its first get(); both are
            // cached, so the database is opened once per singleton.
            this.provideContentfulRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContentfulRepository>(singletonCImpl, 4));
            this.provideBleRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BleBoardRepository>(singletonCImpl, 7));
            // First get() chain example: analytics (id 6) needs bleBoardInfoRepository(), which
            // gets the BLE repository (id 7), which needs firmwareDataRepository(), which gets
            // Contentful (id 4), which gets the database (id 5). One analytics request can
            // therefore build four cached singletons.
            this.provideAnalyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsManager>(singletonCImpl, 6));
            this.provideGoogleClientProvider = DoubleCheck.provider(new SwitchingProvider<GoogleSignInClient>(singletonCImpl, 8));
            this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 11));
            this.provideGameHistoryServiceProvider = DoubleCheck.provider(new SwitchingProvider<GameHistoryService>(singletonCImpl, 10));
            this.provideGameHistoryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ReleaseLoggingRepository>(singletonCImpl, 12));
            // The GameHistoryRepository is cached under the suffixed name. Its first build pulls
            // in the service (id 10), the OkHttpClient (id 11), four DAOs and the
            // ReleaseLoggingRepository (id 12).
            this.provideGameHistoryRepositoryProvider2 = DoubleCheck.provider(new SwitchingProvider<GameHistoryRepository>(singletonCImpl, 9));
            this.provideECORepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ECORepository>(singletonCImpl, 13));
            this.provideBleTestingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BleBoardTestingRepository>(singletonCImpl, 14));
            this.provideStockfishRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StockfishRepository>(singletonCImpl, 15));
            this.provideChessUpApiProvider = DoubleCheck.provider(new SwitchingProvider<ChessUpApi>(singletonCImpl, 19));
            this.provideUserDaoProvider = DoubleCheck.provider(new SwitchingProvider<UserDao>(singletonCImpl, 20));
            this.provideChessUpRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ChessUpRepository>(singletonCImpl, 18));
            // Left unwrapped, so each get() would build a new remote game repository. Its only
            // reader here is case 16, which wraps it in DoubleCheck.lazy, so the cached
            // GameSetupRepository creates at most one.
            this.provideChessUpGameRepositoryProvider = new SwitchingProvider<ChessUpRemoteGameRepository>(singletonCImpl, 17);
            this.lichessRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LichessRepository>(singletonCImpl, 22));
            // Cached, and read only through the lazy handle in case 16, so it is built no earlier
            // than the first time GameSetupRepository asks for it.
            this.lichessRemoteGameRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LichessRemoteGameRepository>(singletonCImpl, 21));
            this.provideGameSetupRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GameSetupRepository>(singletonCImpl, 16));
            this.provideResourceProvider = DoubleCheck.provider(new SwitchingProvider<ResourceProvider>(singletonCImpl, 23));
            this.provideUserServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserService>(singletonCImpl, 24));
            this.provideLoginDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LoginDataSource>(singletonCImpl, 26));
            this.provideGoogleSignInDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<GoogleSignInDataSource>(singletonCImpl, 27));
            this.provideFacebookSignInDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<FacebookDataSource>(singletonCImpl, 28));
            this.provideAuthenticationServiceProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticationService>(singletonCImpl, 29));
            this.provideGoogleSigninServiceProvider = DoubleCheck.provider(new SwitchingProvider<GoogleSignTokenService>(singletonCImpl, 30));
            // The LoginRepository (id 25) is assigned after the five providers it reads (ids 26 to
            // 30). Only the fact that all are set before first use matters.
            this.provideLoginRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LoginRepository>(singletonCImpl, 25));
            this.agoTimeProvider = DoubleCheck.provider(new SwitchingProvider<TimeAgoMessages>(singletonCImpl, 31));
        }

        @Override
        public void injectChessUpApplication(ChessUpApplication chessUpApplication) {
            // Sets the application's fields through the helper; the application instance is the
            // caller's responsibility to pass in once.
            injectChessUpApplication2(chessUpApplication);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Returns an empty immutable set, so no module contributes a value for this Hilt flag.
            return Collections.<Boolean>emptySet();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call yields a builder for a new retained component, each with its own
            // lifecycle.
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // Each service gets its own ServiceCImpl through a new builder.
            return new ServiceCBuilder(singletonCImpl);
        }

        /**
         * Injection order matters for startup cost: getting the Flipper client also builds its
         * network plugin, and getting the Contentful repository opens the Room database, so both
         * happen during application injection.
         */
        private ChessUpApplication injectChessUpApplication2(ChessUpApplication instance) {
            ChessUpApplication_MembersInjector.injectPreferences(instance, provideGlobalSharedPreferencesProvider.get());
            // A new keychain object, separate from the ones handed to LoginRepository and
            // FacebookDataSource.
            ChessUpApplication_MembersInjector.injectKeyChain(instance, accessKeyChain());
            ChessUpApplication_MembersInjector.injectFlipperClient(instance, provideFlipperClientProvider.get());
            ChessUpApplication_MembersInjector.injectContentfulRepository(instance, provideContentfulRepositoryProvider.get());
            return instance;
        }

        /**
         * Provider class for every singleton binding, ids 0 to 31. Each branch calls a module
         * factory or constructor with dependencies read from singletonCImpl at call time; the
         * DoubleCheck wrappers in initialize() make most of them run once.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            /**
             * Must equal the case label of the intended binding. The generic type given at
             * construction is not checked against what the branch returns, so a mismatched id
             * fails only when the caller uses the result.
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Branches may call get() on other cached providers, so one first request can
                // build a chain of singletons; a branch depending on its own id would recurse.
                switch (id) {
                    // Global SharedPreferences from the application module factory, called
                    // statically with the Context. It feeds the app, BLE repository, login,
                    // Lichess, keychain and several ViewModels.
                    case 0:  {
                        // android.content.SharedPreferences com.ralraria.chessup.di.ApplicationModule.provideGlobalSharedPreferences(android.content.Context)
                        return (T) ApplicationModule_ProvideGlobalSharedPreferencesFactory.provideGlobalSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    }

                    case 1:  {
                        // com.squareup.moshi.Moshi com.ralraria.chessup.serialization.MoshiModule.provideMoshi()
                        return (T) MoshiModule_ProvideMoshiFactory.provideMoshi(singletonCImpl.moshiModule);
                    }

                    // The Flipper client reads the cached network plugin (id 3), so that plugin is
                    // created first, inside this branch.
                    case 2:  {
                        // com.facebook.flipper.core.FlipperClient com.ralraria.chessup.flipper.di.FlipperModule.provideFlipperClient(android.content.Context,com.facebook.flipper.plugins.network.NetworkFlipperPlugin)
                        return (T) FlipperModule_ProvideFlipperClientFactory.provideFlipperClient(singletonCImpl.flipperModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideFlipperNetworkPluginProvider.get());
                    }

                    case 3:  {
                        // com.facebook.flipper.plugins.network.NetworkFlipperPlugin com.ralraria.chessup.flipper.di.FlipperModule.provideFlipperNetworkPlugin()
                        return (T) FlipperModule_ProvideFlipperNetworkPluginFactory.provideFlipperNetworkPlugin(singletonCImpl.flipperModule);
                    }

                    // Contentful gets the Context and the cached AppDatabase; the database branch
                    // (id 5) runs here if it has not run yet.
                    case 4:  {
                        // com.ralraria.chessup.database.ContentfulRepository com.ralraria.chessup.database.di.DatabaseModule.provideContentfulRepository(android.content.Context,com.ralraria.chessup.database.room.AppDatabase)
                        return (T) DatabaseModule_ProvideContentfulRepositoryFactory.provideContentfulRepository(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRoomDatabaseProvider.get());
                    }

                    case 5:  {
                        // com.ralraria.chessup.database.room.AppDatabase com.ralraria.chessup.database.di.DatabaseModule.provideRoomDatabase(android.content.Context)
                        return (T) DatabaseModule_ProvideRoomDatabaseFactory.provideRoomDatabase(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    }

                    // Analytics depends on a board info repository, so creating the first
                    // AnalyticsManager also creates the BLE repository.
                    case 6:  {
                        // com.ralraria.chessup.analytics.AnalyticsManager com.ralraria.chessup.analytics.di.AnalyticsModule.provideAnalyticsManager(android.content.Context,com.zenlavia.chessup.ble.BleBoardInfoRepository)
                        return (T) AnalyticsModule_ProvideAnalyticsManagerFactory.provideAnalyticsManager(singletonCImpl.analyticsModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bleBoardInfoRepository());
                    }

                    // The BLE repository needs firmware data, which in turn reads the Contentful
                    // repository, plus the global preferences.
                    case 7:  {
                        // com.zenlavia.chessup.ble.BleBoardRepository com.zenlavia.chessup.ble.di.BleModule.provideBleRepository(com.ralraria.chessup.database.FirmwareDataRepository,android.content.SharedPreferences)
                        return (T) BleModule_ProvideBleRepositoryFactory.provideBleRepository(singletonCImpl.bleModule, singletonCImpl.firmwareDataRepository(), singletonCImpl.provideGlobalSharedPreferencesProvider.get());
                    }

                    case 8:  {
                        // com.google.android.gms.auth.api.signin.GoogleSignInClient com.ralraria.chessup.di.DataModule.provideGoogleClient(android.content.Context)
                        return (T) DataModule_ProvideGoogleClientFactory.provideGoogleClient(singletonCImpl.dataModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    }

                    // Six inputs in the order the module method declares them: service, four DAOs
                    // built per call from the cached database, and the ReleaseLoggingRepository,
                    // read from the unsuffixed provider field.
                    case 9:  {
                        // com.ralraria.chessup.game.history.GameHistoryRepository com.ralraria.chessup.game.history.di.GameHistoryInternalModule.provideGameHistoryRepository(com.ralraria.chessup.game.history.network.GameHistoryService,com.ralraria.chessup.database.room.GameHistoryDao,com.ralraria.chessup.database.room.FailedGameUploadDao,com.ralraria.chessup.database.room.BoardGameDao,com.ralraria.chessup.database.room.AnalysisDao,com.ralraria.chessup.common.ReleaseLoggingRepository)
                        return (T) GameHistoryInternalModule_ProvideGameHistoryRepositoryFactory.provideGameHistoryRepository(singletonCImpl.gameHistoryInternalModule, singletonCImpl.provideGameHistoryServiceProvider.get(), singletonCImpl.gameHistoryDao(), singletonCImpl.failedGameUploadDao(), singletonCImpl.boardGameDao(), singletonCImpl.analysisDao(), singletonCImpl.provideGameHistoryRepositoryProvider.get());
                    }

                    // Builds the history service from retrofitBuilder(), which may trigger
                    // creation of the OkHttpClient (id 11) and its interceptor.
                    case 10:  {
                        // com.ralraria.chessup.game.history.network.GameHistoryService com.ralraria.chessup.game.history.di.GameHistoryInternalModule.provideGameHistoryService(retrofit2.Retrofit.Builder)
                        return (T) GameHistoryInternalModule_ProvideGameHistoryServiceFactory.provideGameHistoryService(singletonCImpl.gameHistoryInternalModule, singletonCImpl.retrofitBuilder());
                    }

                    // One cached HTTP client, built from a single ChessUpInterceptor and the
                    // Context; every Retrofit-based service here shares it through
                    // retrofitBuilder().
                    case 11:  {
                        // okhttp3.OkHttpClient com.rendaza.chessup.network.RetrofitModule.provideOkHttpClient(com.rendaza.chessup.network.ChessUpInterceptor,android.content.Context)
                        return (T) RetrofitModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.retrofitModule, singletonCImpl.chessUpInterceptor(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    }

                    case 12:  {
                        // com.ralraria.chessup.common.ReleaseLoggingRepository com.ralraria.chessup.common.di.ReleaseLoggingModule.provideGameHistoryRepository(com.ralraria.chessup.database.room.ReleaseLogDao)
                        return (T) ReleaseLoggingModule_ProvideGameHistoryRepositoryFactory.provideGameHistoryRepository(singletonCImpl.releaseLoggingModule, singletonCImpl.releaseLogDao());
                    }

                    case 13:  {
                        // com.ralraria.chessup.common.ECORepository com.ralraria.chessup.common.di.ECORepositoryModule.provideECORepository(com.squareup.moshi.Moshi,com.ralraria.chessup.database.room.ECODao,com.ralraria.chessup.database.room.ECOFullInfoDao)
                        return (T) ECORepositoryModule_ProvideECORepositoryFactory.provideECORepository(singletonCImpl.eCORepositoryModule, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.eCODao(), singletonCImpl.eCOFullInfoDao());
                    }

                    case 14:  {
                        // com.zenlavia.chessup.ble.testing.BleBoardTestingRepository com.zenlavia.chessup.ble.di.BleModule.provideBleTestingRepository(android.content.Context)
                        return (T) BleModule_ProvideBleTestingRepositoryFactory.provideBleTestingRepository(singletonCImpl.bleModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    }

                    case 15:  {
                        // com.ralraria.chessup.stockfish.StockfishRepository com.ralraria.chessup.stockfish.di.StockfishModule.provideStockfishRepository()
                        return (T) StockfishModule_ProvideStockfishRepositoryFactory.provideStockfishRepository();
                    }

                    // Passes DoubleCheck.lazy handles instead of instances, so neither remote game
                    // repository, nor the ChessUp or Lichess graph behind them, is built until the
                    // setup repository first asks for it.
                    case 16:  {
                        // com.ralraria.chessup.gamesetup.repository.GameSetupRepository com.ralraria.chessup.gamesetup.repository.di.GameSetupModule.provideGameSetupRepository(dagger.Lazy<com.ralraria.chessup.platform.game.repository.ChessUpRemoteGameRepository>,dagger.Lazy<com.ralraria.chessup.lichess.LichessRemoteGameRepository>)
                        return (T) GameSetupModule_ProvideGameSetupRepositoryFactory.provideGameSetupRepository(singletonCImpl.gameSetupModule, DoubleCheck.lazy(singletonCImpl.provideChessUpGameRepositoryProvider), DoubleCheck.lazy(singletonCImpl.lichessRemoteGameRepositoryProvider));
                    }

                    // The remote game repository wraps the cached ChessUp repository (id 18), so
                    // every instance it yields talks through the same API and serializer.
                    case 17:  {
                        // com.ralraria.chessup.platform.game.repository.ChessUpRemoteGameRepository com.ralraria.chessup.platform.game.di.ChessUpPlatformModule.provideChessUpGameRepository(com.ralraria.chessup.platform.game.repository.ChessUpRepository)
                        return (T) ChessUpPlatformModule_ProvideChessUpGameRepositoryFactory.provideChessUpGameRepository(singletonCImpl.chessUpPlatformModule, singletonCImpl.provideChessUpRepositoryProvider.get());
                    }

                    // The ChessUp repository gets the cached Moshi, the cached API (id 19) and a
                    // new activity repository over the cached UserDao.
                    case 18:  {
                        // com.ralraria.chessup.platform.game.repository.ChessUpRepository com.ralraria.chessup.platform.game.di.ChessUpPlatformModule.provideChessUpRepository(com.squareup.moshi.Moshi,com.ralraria.chessup.platform.game.api.ChessUpApi,com.ralraria.chessup.platform.game.repository.ChessUpActivityRepository)
                        return (T) ChessUpPlatformModule_ProvideChessUpRepositoryFactory.provideChessUpRepository(singletonCImpl.chessUpPlatformModule, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.provideChessUpApiProvider.get(), singletonCImpl.chessUpActivityRepository());
                    }

                    case 19:  {
                        // com.ralraria.chessup.platform.game.api.ChessUpApi com.ralraria.chessup.platform.game.di.ChessUpPlatformModule.provideChessUpApi(retrofit2.Retrofit.Builder,com.squareup.moshi.Moshi)
                        return (T) ChessUpPlatformModule_ProvideChessUpApiFactory.provideChessUpApi(singletonCImpl.chessUpPlatformModule, singletonCImpl.retrofitBuilder(), singletonCImpl.provideMoshiProvider.get());
                    }

                    case 20:  {
                        // com.ralraria.chessup.database.room.UserDao com.ralraria.chessup.database.di.DatabaseModule.provideUserDao(com.ralraria.chessup.database.room.AppDatabase)
                        return (T) DatabaseModule_ProvideUserDaoFactory.provideUserDao(singletonCImpl.databaseModule, singletonCImpl.provideRoomDatabaseProvider.get());
                    }

                    // Built directly by constructor with a new Lichess client, the cached
                    // LichessRepository and the ReleaseLoggingRepository held by the unsuffixed
                    // history provider.
                    case 21:  {
                        // com.ralraria.chessup.lichess.LichessRemoteGameRepository
                        return (T) new LichessRemoteGameRepository(singletonCImpl.lichessApi(), singletonCImpl.lichessRepositoryProvider.get(), singletonCImpl.provideGameHistoryRepositoryProvider.get());
                    }

                    // The cached LichessRepository receives its own Lichess client and a separate
                    // authentication helper, plus the global preferences and Moshi.
                    case 22:  {
                        // com.ralraria.chessup.lichess.data.LichessRepository
                        return (T) new LichessRepository(singletonCImpl.lichessApi(), singletonCImpl.lichessAuthenticationHelper(), singletonCImpl.provideGlobalSharedPreferencesProvider.get(), singletonCImpl.provideMoshiProvider.get());
                    }

                    case 23:  {
                        // com.ralraria.chessup.ResourceProvider com.ralraria.chessup.di.ResourceModule.provideResourceProvider(android.content.Context)
                        return (T) ResourceModule_ProvideResourceProviderFactory.provideResourceProvider(singletonCImpl.resourceModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    }

                    case 24:  {
                        // com.ralraria.chessup.data.services.UserService com.ralraria.chessup.di.DataModule.provideUserService(retrofit2.Retrofit.Builder,com.squareup.moshi.Moshi)
                        return (T) DataModule_ProvideUserServiceFactory.provideUserService(singletonCImpl.dataModule, singletonCImpl.retrofitBuilder(), singletonCImpl.provideMoshiProvider.get());
                    }

                    // The login repository takes eight dependencies in declaration order. The
                    // three data sources and two services are cached, the UserDao is cached, and
                    // the keychain is new per call.
                    case 25:  {
                        // com.ralraria.chessup.data.LoginRepository com.ralraria.chessup.di.DataModule.provideLoginRepository(com.ralraria.chessup.data.LoginDataSource,com.ralraria.chessup.data.GoogleSignInDataSource,com.ralraria.chessup.data.FacebookDataSource,com.ralraria.chessup.database.room.UserDao,com.ralraria.chessup.data.services.AuthenticationService,com.ralraria.chessup.data.services.GoogleSignTokenService,com.ralraria.chessup.AccessKeyChain,android.content.SharedPreferences)
                        return (T) DataModule_ProvideLoginRepositoryFactory.provideLoginRepository(singletonCImpl.dataModule, singletonCImpl.provideLoginDataSourceProvider.get(), singletonCImpl.provideGoogleSignInDataSourceProvider.get(), singletonCImpl.provideFacebookSignInDataSourceProvider.get(), singletonCImpl.provideUserDaoProvider.get(), singletonCImpl.provideAuthenticationServiceProvider.get(), singletonCImpl.provideGoogleSigninServiceProvider.get(), singletonCImpl.accessKeyChain(), singletonCImpl.provideGlobalSharedPreferencesProvider.get());
                    }

                    case 26:  {
                        // com.ralraria.chessup.data.LoginDataSource com.ralraria.chessup.di.DataModule.provideLoginDataSource(com.ralraria.chessup.data.services.UserService)
                        return (T) DataModule_ProvideLoginDataSourceFactory.provideLoginDataSource(singletonCImpl.dataModule, singletonCImpl.provideUserServiceProvider.get());
                    }

                    case 27:  {
                        // com.ralraria.chessup.data.GoogleSignInDataSource com.ralraria.chessup.di.DataModule.provideGoogleSignInDataSource(com.google.android.gms.auth.api.signin.GoogleSignInClient,com.ralraria.chessup.data.services.UserService,com.ralraria.chessup.data.LoginDataSource)
                        return (T) DataModule_ProvideGoogleSignInDataSourceFactory.provideGoogleSignInDataSource(singletonCImpl.dataModule, singletonCImpl.provideGoogleClientProvider.get(), singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideLoginDataSourceProvider.get());
                    }

                    // The Facebook data source shares the cached user service and login data
                    // source with the Google one, but receives its own AccessKeyChain.
                    case 28:  {
                        // com.ralraria.chessup.data.FacebookDataSource com.ralraria.chessup.di.DataModule.provideFacebookSignInDataSource(com.ralraria.chessup.data.services.UserService,com.ralraria.chessup.data.LoginDataSource,com.ralraria.chessup.AccessKeyChain)
                        return (T) DataModule_ProvideFacebookSignInDataSourceFactory.provideFacebookSignInDataSource(singletonCImpl.dataModule, singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideLoginDataSourceProvider.get(), singletonCImpl.accessKeyChain());
                    }

                    case 29:  {
                        // com.ralraria.chessup.data.services.AuthenticationService com.ralraria.chessup.di.DataModule.provideAuthenticationService(retrofit2.Retrofit.Builder,com.squareup.moshi.Moshi)
                        return (T) DataModule_ProvideAuthenticationServiceFactory.provideAuthenticationService(singletonCImpl.dataModule, singletonCImpl.retrofitBuilder(), singletonCImpl.provideMoshiProvider.get());
                    }

                    case 30:  {
                        // com.ralraria.chessup.data.services.GoogleSignTokenService com.ralraria.chessup.di.DataModule.provideGoogleSigninService(retrofit2.Retrofit.Builder,com.squareup.moshi.Moshi)
                        return (T) DataModule_ProvideGoogleSigninServiceFactory.provideGoogleSigninService(singletonCImpl.dataModule, singletonCImpl.retrofitBuilder(), singletonCImpl.provideMoshiProvider.get());
                    }

                    // The time-ago messages are built from the cached ResourceProvider (id 23),
                    // which is created here on first use if needed.
                    case 31:  {
                        // com.github.marlonlom.utilities.timeago.TimeAgoMessages com.ralraria.chessup.di.ApplicationModule.agoTimeProvider(com.ralraria.chessup.ResourceProvider)
                        return (T) ApplicationModule_AgoTimeProviderFactory.agoTimeProvider(singletonCImpl.provideResourceProvider.get());
                    }

                    // Fires only for an id outside 0 to 31, reporting the offending id.
                    default: throw new AssertionError(id);
                }
            }
        }
    }
}
