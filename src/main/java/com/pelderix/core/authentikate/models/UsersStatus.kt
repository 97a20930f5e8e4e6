/*
 * Lists the account states whose names UserDetails matches against its status string.
 */
package com.pelderix.core.authentikate.models

enum class UsersStatus { ACTIVE, INACTIVE, LOCKED, ADMIN_LOCKED; }
