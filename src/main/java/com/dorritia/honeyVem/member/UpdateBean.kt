/*
 * Holds update details as nullable strings and is Serializable so it can travel as an intent
 * extra.
 */
package com.dorritia.honeyVem.member

import java.io.Serializable

class UpdateBean(var appVersion: String? = null, var beForce: String? = null, var appDownloadUrl: String? = null,
                 var remark: String? = null, var isUpgrade: String? = null, var sysType: String? = null,
                 var status: String? = null) : Serializable
