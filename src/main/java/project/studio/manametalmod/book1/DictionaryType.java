package project.studio.manametalmod.book1;

/**
 * The chapters of the mod's book. The ordinal is the chapter button's id, which picks its title
 * (GuiManaBookTile.<ordinal>) and its icon; the last four show only once the reader knows them.
 */
public enum DictionaryType {
    /**
     * Keep this order. Inserting or moving a constant shifts the ordinals, and with them each
     * chapter's button id, title key and icon.
     */
    Career, Spell, Pet, Fashion, Season, Food, Photography, Mahjong, DarkMagic, Laputa, TabooMagic, OriginMagic
}
