/*
 * Empty marker class with no fields, methods or behavior.
 */
package com.ralraria.chessup;

public final class ChessUpApplication_ComponentTreeDeps {
}
