// Remplacant (stand-in) de JEI : les aides offertes aux greffons.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
