/*
 * Empty class with no members or state; only its type is usable.
 */
package com.tornevio.entity

class Works
