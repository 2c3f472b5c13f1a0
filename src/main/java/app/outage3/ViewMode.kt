package app.outage3

/** How the outage screen shows the outages: on the map or as a list. */
enum class ViewMode {
    MAP,
    LIST
}
