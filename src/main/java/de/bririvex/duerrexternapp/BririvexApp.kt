/*
 * Subclasses ExternAppBase only to override getVersionName with a fixed string.
 */
package de.bririvex.duerrexternapp

import de.belsara.cargo.externorderlib.ExternAppBase

class BririvexApp: ExternAppBase() {
    override fun getVersionName(): String {
        return "0.0.1-15"
    }
}
