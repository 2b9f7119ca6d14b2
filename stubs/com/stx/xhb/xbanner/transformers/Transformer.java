// Stand-in for XBanner 1.6 (com.stx.xhb.xbanner): the page transition styles.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
