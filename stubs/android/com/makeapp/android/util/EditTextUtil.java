// Replacement for the makeapp Android helper library's EditTextUtil (not served by any registry),
// written from the app's calls: the text-field helpers, which are those of TextViewUtil (an EditText
// is a TextView).
package com.makeapp.android.util;

public class EditTextUtil extends TextViewUtil {
}
