// Stand-in for the chess.com page script: defines the functions the app calls through
// WebView.evaluateJavascript. Each only reports the call on the console.
function makeMove(from, to) {
  console.log("makeMove " + from + " " + to);
}

function makePromotionMove(from, to, piece) {
  console.log("makePromotionMove " + from + " " + to + " " + piece);
}

function getCurrentGameState() {
  console.log("getCurrentGameState");
}

function restartLiveGameMonitor() {
  console.log("restartLiveGameMonitor");
}
