package com.zaltatro.android.priribex.packprop.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

/**
 * Base of the pack-prop protocol answers; each answer adds its data payload.
 */
public class PackPropBaseEntity implements PtcBaseEntity {
}
