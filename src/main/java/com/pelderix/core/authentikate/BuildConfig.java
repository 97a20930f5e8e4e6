package com.pelderix.core.authentikate;

public final class BuildConfig {
}
