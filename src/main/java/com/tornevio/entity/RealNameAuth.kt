/*
 * Mutable Serializable holder for name, number, profession, and front and back values, each
 * starting as an empty string.
 */
package com.tornevio.entity

import java.io.Serializable

class RealNameAuth : Serializable {
    var name: String = ""
    var number: String = ""
    var profession: String = ""
    var front: String = ""
    var back: String = ""
}
