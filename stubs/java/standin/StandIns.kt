// Stand-in for the app's remote hosts (not reachable here): starts the backend and CMS stand-ins and points the app at them.
package standin

import standin.backend.BackendStandIn
import standin.cms.CmsStandIn

object StandIns {
    var cms: CmsStandIn? = null
        private set
    var backend: BackendStandIn? = null
        private set

    /**
     * Starts both (once) and sets chessup.cmsUrl and chessup.baseUrl, which the app reads when it first builds
     * its clients (Globals, ContentfulRepositoryImpl); call before the app starts. Returns the base URLs by property.
     */
    @Synchronized
    fun start(): Map<String, String> {
        val cms = this.cms ?: CmsStandIn().also { it.start(); this.cms = it }
        val backend = this.backend ?: BackendStandIn(cms.fields("aesConfig")).also { it.start(); this.backend = it }
        val urls = mapOf("chessup.cmsUrl" to cms.url, "chessup.baseUrl" to backend.url)
        urls.forEach { (k, v) -> System.setProperty(k, v) }
        return urls
    }

    @Synchronized
    fun stop() {
        listOf("chessup.cmsUrl", "chessup.baseUrl").forEach { System.clearProperty(it) }
        cms?.stop()
        backend?.stop()
        cms = null
        backend = null
    }
}
