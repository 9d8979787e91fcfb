/*
 * Subclass of androidx FileProvider that adds no behaviour.
 */
package com.prilanor.android.ad.gdt;

import androidx.core.content.FileProvider;

public class GDTFileProvider extends FileProvider {

}
