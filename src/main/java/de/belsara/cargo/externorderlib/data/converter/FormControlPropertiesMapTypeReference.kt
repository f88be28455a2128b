/*
 * Type token that lets Jackson see Map<String, FormControlProperties> at runtime despite generic
 * erasure.
 */
package de.belsara.cargo.externorderlib.data.converter

import com.fasterxml.jackson.core.type.TypeReference
import de.belsara.cargo.externorderlib.data.model.FormControlProperties

class FormControlPropertiesMapTypeReference : TypeReference<Map<String, FormControlProperties>>()
