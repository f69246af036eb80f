/*
 * Declares a model type that is constructed from a list of MenuEntry items.
 */
package f.j.a.f.r.kuqunmodel

import app.priribex.msg.model.MenuEntry

class EntryListModel(entryInfoList: List<MenuEntry>)
