/*
 * Type token that carries Map<String, Any?> to Jackson past generic erasure.
 */
package de.belsara.cargo.externorderlib.data.converter

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReference : TypeReference<Map<String, Any?>>()
