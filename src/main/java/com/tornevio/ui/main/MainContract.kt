/*
 * Empty interfaces naming the repository, view and presenter roles of the main screen.
 */
package com.tornevio.ui.main

interface MainContract {
    interface Repository {

    }

    interface View {

    }

    interface Present {

    }
}
