/*
 * A fragment type with no members beyond what BaseFragment supplies.
 */
package com.tornevio.ui.personal

import com.tornevio.base.BaseFragment

class LikesFragment : BaseFragment()
