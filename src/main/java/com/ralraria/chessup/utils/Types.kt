package com.ralraria.chessup.utils
