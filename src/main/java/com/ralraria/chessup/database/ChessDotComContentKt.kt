package com.ralraria.chessup.database
