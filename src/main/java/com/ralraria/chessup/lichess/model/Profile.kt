package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

/**
 * The Lichess account Profile information.
 *
 * @property country Account country.
 * @property location Account location.
 * @property firstName User firstname.
 * @property lastName User lastname.
 * @property fideRating FIDE Rating.
 * @property uscfRating USCF Rating.
 * @property ecfRating ECF Rating.
 * @property links User links.
 */
@JsonClass(generateAdapter = true)
data class Profile(

    var country: String?,
    var location: String?,
    var firstName: String?,
    var lastName: String?,
    var fideRating: Int?,
    var uscfRating: Int?,
    var ecfRating: Int?,
    var links: String?
)
