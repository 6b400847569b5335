/*
 * Declares a class with no body, members or supertype.
 */
package com.tornevio.ui.find.micro

class OrganizationsListFragment
