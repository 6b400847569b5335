/*
 * An activity with no screen setup of its own and an empty injection hook.
 */
package com.tornevio.ui.mine.authenticate

import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent

class CertificationActivity : BaseActivity() {

    override fun inject(baseActivityComponent: BaseActivityComponent) {

    }
}
