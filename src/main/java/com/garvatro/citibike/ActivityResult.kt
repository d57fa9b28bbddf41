/*
 * Bundles the request code, result code and optional data intent that BaseActivity republishes
 * from onActivityResult as one stream item.
 */
package com.garvatro.citibike

import android.content.Intent

data class ActivityResult(var requestCode: Int, var resultCode: Int, var data: Intent?)
