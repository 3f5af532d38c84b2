package com.dorviren.proto;

import com.google.b.dq;
import com.google.b.dr;
import com.google.b.eb;

/**
 * Stores root in DorviRenProto.descriptor and returns null, doing no further setup.
 */
final class DorviRenProto$1 implements dr {
  public eb assignDescriptors(dq root) {
    DorviRenProto.descriptor = root;
    return null;
  }
}
