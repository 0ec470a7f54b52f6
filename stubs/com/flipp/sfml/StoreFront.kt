// Stands in for com.flipp.sfml.StoreFront of the Flipp SFML SDK (not on Maven Central): one parsed
// storefront (a flyer's page): its title, its subtitle and the deals it lists, each a line of text
// with an optional image.
package com.flipp.sfml

class StoreFront(val title: String?, val subtitle: String?, val items: List<Item>) {
    class Item(val text: String, val imageUrl: String?)
}
