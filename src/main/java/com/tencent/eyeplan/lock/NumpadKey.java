/*
 * The three numpad actions that NumpadInput.updateInput handles.
 */
package com.tencent.eyeplan.lock;

public enum NumpadKey {
    AddNumber,
    BackNumber,
    ClearNumber
}
