package project.studio.manametalmod.items;

/** The curseman's fan, which throws charm orbs. */
public class ItemToolFan {
    /** The charms of the fan by element, each worth its count of magic soul power when it goes off. */
    public enum FanCharmType {
        /**
         * All six charms are worth 5; read getMagicCount instead of assuming one value for all.
         */
        Light(5), Fire(5), Ice(5), Magic(5), Earth(5), Dark(5);

        private final int magicCount;

        FanCharmType(int magicCount) {
            this.magicCount = magicCount;
        }

        public int getMagicCount() {
            return magicCount;
        }
    }
}
