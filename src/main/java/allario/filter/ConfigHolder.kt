package allario.filter

import allario.config.AllaRioConfig

/**
 * Wraps one AllaRioConfig; visible only inside this module.
 */
internal class ConfigHolder(val config: AllaRioConfig)
