// Stand-in: Glide's EncodeStrategy under a shortened name.
package com.bumptech.glide.load;

public enum c_2 {
    SOURCE, TRANSFORMED, NONE
}
