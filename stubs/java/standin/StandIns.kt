// Stand-in for the app's remote hosts (not reachable here): starts the backend, CMS and game server stand-ins and points the app at them.
package standin

import standin.backend.BackendStandIn
import standin.cms.CmsStandIn
import standin.gameserver.GameServerStandIn

object StandIns {
    var cms: CmsStandIn? = null
        private set
    var backend: BackendStandIn? = null
        private set
    var gameServer: GameServerStandIn? = null
        private set

    /**
     * Starts them (once) and sets chessup.cmsUrl, chessup.baseUrl and chessup.socketUrl, which the app reads when it
     * first builds its clients (Globals, ContentfulRepositoryImpl); call before the app starts. Returns the URLs by property.
     */
    @Synchronized
    fun start(): Map<String, String> {
        val cms = this.cms ?: CmsStandIn().also { it.start(); this.cms = it }
        val backend = this.backend ?: BackendStandIn(cms.fields("aesConfig")).also { it.start(); this.backend = it }
        val gameServer = this.gameServer ?: GameServerStandIn(backend.store).also { it.start(); this.gameServer = it }
        val urls = mapOf("chessup.cmsUrl" to cms.url, "chessup.baseUrl" to backend.url, "chessup.socketUrl" to gameServer.url)
        urls.forEach { (k, v) -> System.setProperty(k, v) }
        return urls
    }

    @Synchronized
    fun stop() {
        listOf("chessup.cmsUrl", "chessup.baseUrl", "chessup.socketUrl").forEach { System.clearProperty(it) }
        cms?.stop()
        backend?.stop()
        gameServer?.stop()
        cms = null
        backend = null
        gameServer = null
    }
}
