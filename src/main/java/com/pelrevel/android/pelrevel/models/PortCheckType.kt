/*
 * Names the three port-check kinds, each with a display label.
 */
package com.pelrevel.android.pelrevel.models

enum class PortCheckType(val typeName: String) {
    APPLICATION("Applications"),
    CAMERA("Cameras"),
    BASE("Base Control");
}
