// Stand-in for the Facebook SDK's GraphRequest (graph.facebook.com can't be reached here, and the SDK is never initialised): the members the app calls; executeAndWait has standin.facebook.FacebookStandIn answer the request and returns it as the SDK's own GraphResponse.
package com.facebook

import android.os.Bundle
import org.json.JSONObject
import standin.facebook.FacebookStandIn

class GraphRequest private constructor(private val accessToken: AccessToken?, private val callback: GraphJSONObjectCallback?) {
    var parameters: Bundle = Bundle()

    /** Answers GET /me with the "fields" parameter, then calls the request's callback, as the SDK does. */
    fun executeAndWait(): GraphResponse {
        val raw = FacebookStandIn.me(accessToken?.token, parameters.getString("fields"))
        val response = GraphResponse(this, null, raw, JSONObject(raw))
        callback?.onCompleted(response.jsonObject, response)
        return response
    }

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?): GraphRequest = GraphRequest(accessToken, callback)
    }
}
