package com.pelderix.core.plexus;

public final class BuildConfig {
}
