// Stand-in for the app's remote hosts (not reachable here): starts the backend, CMS, game server and Lichess stand-ins and points the app at them.
package standin

import standin.backend.BackendStandIn
import standin.cms.CmsStandIn
import standin.gameserver.GameServerStandIn
import standin.lichess.LichessStandIn
import standin.s3.S3StandIn

object StandIns {
    var cms: CmsStandIn? = null
        private set
    var backend: BackendStandIn? = null
        private set
    var gameServer: GameServerStandIn? = null
        private set
    var lichess: LichessStandIn? = null
        private set
    var s3: S3StandIn? = null
        private set

    /**
     * Starts them (once) and sets chessup.cmsUrl, chessup.baseUrl, chessup.socketUrl, chessup.lichessUrl and chessup.s3Url (AWSManager), which the
     * app reads when it first builds its clients (Globals, ContentfulRepositoryImpl, BuildConfig.LICHESS_BASE_URL); call
     * before the app starts. The CMS defaults name the Lichess stand-in's OAuth endpoints. Returns the URLs by property.
     */
    @Synchronized
    fun start(): Map<String, String> {
        val lichess = this.lichess ?: LichessStandIn().also { it.start(); this.lichess = it }
        val cms = this.cms ?: CmsStandIn(tls = lichess.tls).also {
            it.put("chessUpDefaults", mapOf("liChessBaseUrl" to lichess.url, "liChessAuthUrl" to lichess.authUrl, "liChessTokenUrl" to lichess.tokenUrl))
            it.start()
            this.cms = it
        }
        val backend = this.backend ?: BackendStandIn(cms.fields("aesConfig")).also { it.start(); this.backend = it }
        val gameServer = this.gameServer ?: GameServerStandIn(backend.store).also { it.start(); this.gameServer = it }
        val s3 = this.s3 ?: S3StandIn().also { it.start(); this.s3 = it }
        val urls = mapOf("chessup.s3Url" to s3.url, "chessup.cmsUrl" to cms.url, "chessup.baseUrl" to backend.url,
            "chessup.socketUrl" to gameServer.url, "chessup.lichessUrl" to lichess.url)
        urls.forEach { (k, v) -> System.setProperty(k, v) }
        return urls
    }

    @Synchronized
    fun stop() {
        listOf("chessup.s3Url", "chessup.cmsUrl", "chessup.baseUrl", "chessup.socketUrl", "chessup.lichessUrl").forEach { System.clearProperty(it) }
        cms?.stop()
        backend?.stop()
        gameServer?.stop()
        lichess?.stop()
        s3?.stop()
        s3 = null
        cms = null
        backend = null
        gameServer = null
        lichess = null
    }
}
