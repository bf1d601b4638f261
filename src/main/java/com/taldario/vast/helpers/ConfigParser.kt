/*
 * Reads an OpenVPN config line by line into two maps, options keyed by their first word and inline
 * blocks keyed by their tag, then builds a profile from them. parseConfig must run first, or
 * convertProfile finds no remote and throws. A repeated option keeps only its last line, so of two
 * remote lines the second wins. Port and protocol come from the remote line, then from the port
 * and proto options, then from the defaults 1194 and udp.
 */
package com.taldario.vast.helpers

import java.io.IOException
import java.io.Reader

/** Reads an OpenVPN config: its options and inline <ca>, <cert>, <key> and <tls-auth> blocks. */
class ConfigParser {
    private val options = mutableMapOf<String, List<String>>()
    private val blocks = mutableMapOf<String, String>()

    fun parseConfig(reader: Reader) {
        var block: String? = null
        val text = StringBuilder()
        reader.buffered().forEachLine { raw ->
            val line = raw.trim()
            when {
                // Inside a block every trimmed line is kept, even one starting with # or ;, until
                // the exact closing tag.
                block != null -> if (line == "</$block>") {
                    blocks[block!!] = text.toString().trim()
                    block = null
                } else {
                    text.append(line).append('\n')
                }
                line.startsWith("<") && line.endsWith(">") -> {
                    // Any line in angle brackets opens a block named by its inner text, so "<ca>"
                    // starts the block "ca".
                    block = line.substring(1, line.length - 1)
                    text.setLength(0)
                }
                line.isEmpty() || line.startsWith("#") || line.startsWith(";") -> {}
                else -> line.split(Regex("\\s+")).let { options[it[0]] = it.drop(1) }
            }
        }
    }

    /** The profile; throws when the config names no remote. */
    fun convertProfile(): qc.k_2 {
        val remote = options["remote"].orEmpty()
        val connection = qc.b_2()
        connection.v = remote.firstOrNull() ?: throw IOException("The config has no remote")
        connection.w = remote.getOrNull(1) ?: options["port"]?.firstOrNull() ?: "1194"
        // For remote h 443 tcp, x is false; with no protocol given anywhere the udp default makes
        // it true, and so does udp6.
        connection.x = (remote.getOrNull(2) ?: options["proto"]?.firstOrNull() ?: "udp").startsWith("udp")
        val profile = qc.k_2()
        profile.b()
        profile.n0 = arrayOf(connection)
        profile.C = blocks["ca"]
        profile.D = blocks["cert"]
        profile.z = blocks["key"]
        profile.B = blocks["tls-auth"]
        return profile
    }
}
