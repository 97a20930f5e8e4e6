package com.pelrevel.android.pelrevel.extensions
