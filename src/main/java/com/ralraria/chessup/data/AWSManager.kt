/*
 * Holds one shared S3 client for the app and uses it to probe for an object and to upload profile
 * images. setAWSCredentials must run first to build the client, since every later call reads that
 * lateinit field and throws if it was never set. It points the client either at the endpoint named
 * by the chessup.s3Url system property or at Cognito credentials in US East 2. primeAWS makes one
 * read through checkIfAssetExists, which reports through a callback, while uploadProfileImage runs
 * its blocking work on the IO dispatcher and returns the object's address.
 */
package com.ralraria.chessup.data

import android.content.Context
import android.net.Uri
import android.util.Log
import com.amazonaws.AmazonClientException
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.services.s3.model.GetObjectRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AWSManager {

    const val AWS_BUCKET_NAME = "example-assets-bucket"
    const val AWS_ACCOUNT_ID = "YOUR_AWS_ACCOUNT_ID"
    const val IDENTITY_POOL_ID = "YOUR_COGNITO_IDENTITY_POOL_ID"
    const val AWS_PROFILE_IMAGE_FOLDER_PROD = "profileimageprod"
    const val AWS_PROFILE_IMAGE_FOLDER_BETA = "profileimagebeta"
    const val IAM_AUTH_ROLE_ARN = "YOUR_COGNITO_AUTH_ROLE_ARN"
    const val IAM_UNAUTH_ROLE_ARN = "YOUR_COGNITO_UNAUTH_ROLE_ARN"
    const val AWS_BUCKET_PREFIX = "https://s3.us-east-2.amazonaws.com/${AWS_BUCKET_NAME}/"

    val TAG = this::class.java.simpleName
    lateinit var s3Client: AmazonS3Client

    fun setAWSCredentials(context: Context) {
        Log.d(TAG, "setAWSCredentials")
        // chessup.s3Url (set by the stand-ins, unset in the app) points the client at a local S3 stand-in.
        System.getProperty("chessup.s3Url")?.let { url ->
            s3Client = AmazonS3Client(BasicAWSCredentials("standin", "standin")).apply {
                setEndpoint(url)
                // Path-style access keeps the bucket name in the URL path, so requests go to the
                // given endpoint's host unchanged.
                setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
            }
            // Returning here skips building the Cognito client, so the property, when set,
            // overrides it.
            return
        }
        s3Client = AmazonS3Client(
            CognitoCachingCredentialsProvider(
                context,
                AWS_ACCOUNT_ID,
                IDENTITY_POOL_ID,
                IAM_UNAUTH_ROLE_ARN,
                IAM_AUTH_ROLE_ARN,
                Regions.US_EAST_2
            ),
            Region.getRegion(Regions.US_EAST_2)
        )
    }

    suspend fun primeAWS() {
        Log.d(TAG, "primeAWS")
        checkIfAssetExists("test.rtf") { completed ->
            Log.d(TAG, "primeAWS - completed = $completed")
        }
    }

    suspend fun checkIfAssetExists(key: String, checked: (Boolean) -> Unit) {
        Log.d(TAG, "checkIfAssetExists: key=$key")
        try {
            val request = GetObjectRequest(
                AWS_BUCKET_NAME,
                key
            )

            // Opening and closing the content stream without reading it is enough to show the
            // object can be fetched. A missing key raises AmazonServiceException, a subclass of
            // the exception caught below, so it gives false.
            val stream = s3Client.getObject(request).objectContent
            stream.close()
            Log.d(TAG, "checkIfAssetExists - stream opened and closed")
            checked(true)
        } catch (e: AmazonClientException) {
            Log.e(TAG, "checkIfAssetExists - FAILED", e)
            checked(false)
        }
    }

    suspend fun uploadProfileImage(file: File, imageId: String): Uri? {
        return withContext(Dispatchers.IO) {
            var uri: Uri? = null
            try {
                val folder = AWS_PROFILE_IMAGE_FOLDER_BETA
                val filename = imageId + ".jpeg"
                val key = "$folder/$filename"
                s3Client.putObject(AWS_BUCKET_NAME, key, file)
                // For imageId abc the key is profileimagebeta/abc.jpeg, and the URI is the client
                // endpoint followed by /example-assets-bucket/profileimagebeta/abc.jpeg.
                uri = Uri.parse("${s3Client.endpoint.toString()}/$AWS_BUCKET_NAME/$key")
            } catch (e: AmazonClientException) {
                // A failed upload yields a null Uri
            }
            uri
        }
    }

}
