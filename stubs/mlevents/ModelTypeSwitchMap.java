// Stand-in for the compiler's switch map over ML Kit's ModelType (renamed): translate 1, digital ink 2, custom 3.
package mlevents;

import modelkit.ModelType;

public final class ModelTypeSwitchMap {
    public static final int[] $SwitchMap$modelkit$ModelType = new int[ModelType.values().length];

    static {
        $SwitchMap$modelkit$ModelType[ModelType.TRANSLATE.ordinal()] = 1;
        $SwitchMap$modelkit$ModelType[ModelType.DIGITAL_INK.ordinal()] = 2;
        $SwitchMap$modelkit$ModelType[ModelType.CUSTOM.ordinal()] = 3;
    }
}
