package com.tl.uic.teacuts.aspects;

/**
 * What the weaver makes each class that binds the perthis ActivityAspect implement: it keeps the
 * aspect bound to that object.
 */
public interface ActivityAspect$ajcMightHaveAspect {

    ActivityAspect ajc$com_tl_uic_teacuts_aspects_ActivityAspect$perObjectGet();

    void ajc$com_tl_uic_teacuts_aspects_ActivityAspect$perObjectSet(ActivityAspect aspect);
}
