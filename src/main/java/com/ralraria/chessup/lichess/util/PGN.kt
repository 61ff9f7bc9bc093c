/*
 * Runs a sample PGN text through the pipeline. The splitter cuts the text into games, the parser
 * turns each game into a match, and the formatter renders each match for printing with its split
 * result.
 */
package com.ralraria.chessup.lichess.util

private const val MAX_LINE_LEN = 74

// Parses a sample game and prints it formatted together with its result parts
fun main(args: Array<String>) {
    val splitter = PgnFileSplitter()
    val parser = PgnMatchParser()
    val formatter = PgnMatchFormatter()
    val matches = splitter.split(
        """
[Event "National Open 2012"]
[Site "Las Vegas USA"]
[Date "2012.06.15"]
[White "Doe, J. (wh)"]
[Black "Roe, R. (bl)"]
[Result "0-1"]
[WhiteElo "2[1]83"]
[BlackElo "2494"]
[ECO "E10"]
1. d4 Nf6 2. c4 e6 3. Nf3 c5 4. d5 b5 5. Bf4 b4 6. Qc2 d6 7. e4 e5 8. Bd2 
a5 9. a3 Na6 10. g3 g6 11. Bg2 Bg7 12. O-O O-O 13. Nh4 Ne8 14. Qc1 f5 15. 
exf5 gxf5 16. Bg5 Qb6 17. Bh6 Ra7 18. Qg5 Rf6 19. Bxg7 Rxg7 20. Qh5 Rff7 
21. Bh3 Nf6 22. Qe2 Ng4 23. f3 Nh6 24. Nd2 a4 25. Ne4 Qd8 26. Qd2 Qxh4 27.
 Nxd6 0-1
"""
    ).map { parser.parse(it) }
    for (match in matches) {
        val formatted = formatter.format(match)
        println(formatted)
        // A result of "0-1" splits into [0, 1], and a draw of "1/2-1/2" gives [1/2, 1/2].
        val split = match.result.split("-")
        println(split)
    }
}
