/*
 * Declares an empty class that carries no fields or behaviour.
 */
package com.tornevio.entity

class Download {

}
