/*
 * Declares an empty singleton object with no properties or functions.
 */
package com.pelrevel.android.pelrevel.utils

object CharUtils
