/*
 * Gives Gson a typed shape for a location's media response, each nested data class mirroring one
 * JSON object, with @SerializedName mapping snake_case keys onto camelCase properties. A picture's
 * address is read as data.location.edgeLocationToMedia.edges[i].node.displayUrl.
 */
package com.welsario.reeple.model.serviceModel

import com.google.gson.annotations.SerializedName

/**
 * The media of one location, newest first, as many as the call asked for.
 */
data class LocationMediaResult(
    val data: Data,
    val status: String
) {
    data class Data(
        val location: Location
    ) {
        data class Location(
            val id: String,
            val name: String,
            @SerializedName("edge_location_to_media")
            val edgeLocationToMedia: EdgeLocationToMedia
        ) {
            /**
             * count is a separate field beside edges and is not computed from the list's size.
             */
            data class EdgeLocationToMedia(
                val count: Int,
                val edges: List<Edge>
            ) {
                data class Edge(
                    val node: Node
                ) {
                    data class Node(
                        val id: String,
                        @SerializedName("display_url")
                        val displayUrl: String
                    )
                }
            }
        }
    }
}
