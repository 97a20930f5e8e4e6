package com.pelrevel.android.pelrevel;

public final class BuildConfig {
}
