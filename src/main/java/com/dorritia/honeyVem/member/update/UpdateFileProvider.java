/*
 * Subclasses the support library's FileProvider and adds no behavior of its own.
 */
package com.dorritia.honeyVem.member.update;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
