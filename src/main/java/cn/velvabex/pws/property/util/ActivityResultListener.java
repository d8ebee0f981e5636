/*
 * Callback that receives a request code and the result Intent.
 */
package cn.velvabex.pws.property.util;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, Intent data);
}
