/*
 * Turns a JSON description of connected cells into the ordered list of cells a task passes
 * through. The text is parsed once into a cell list, indexed by id in a lazily built map, and
 * walked from the "start" cell by following each cell's first out target. "process" cells are
 * collected and "start" and "combine" cells are passed over. At a "gate", HandleNextNodes appends
 * each branch's cells and resumes at the "combine" cell where the branches meet. Parsed cells, the
 * id map and the start cell are cached; the result list is rebuilt by each walk.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.google.gson.reflect.TypeToken;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;
import calsadex.app.utils.jsonclient.GsonFactory;
import com.quanodex.entity.TemplateEntity;
import com.quanodex.entity.TemplateSourceCellEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TemplateSourceCellHelp {

    /**
     * Raw JSON text; its backslashes are stripped in place on first parse.
     */
    private String sourceCells;

    /**
     * Result of the latest walk; getSourceCellEntityList creates it anew and HandleNextNodes also
     * appends to it, so both must run within one walk.
     */
    private List<TemplateSourceCellEntity> fetchSourceCellEntity;
    /**
     * Cache of the first cell styled "start", in list order.
     */
    private TemplateSourceCellEntity startTemplateSourceCellEntity;

    /**
     * Id-to-cell index; if two cells share an id, the later one replaces the earlier.
     */
    private Map<String, TemplateSourceCellEntity> maps;
    private List<TemplateSourceCellEntity> allTemplateSourceCellEntity;


    public TemplateSourceCellHelp(String sourceCells) {
        this.sourceCells = sourceCells;
        init();
    }

    /**
     * Parses only while the cached list is null or empty, so text with no cells is parsed again on
     * every call.
     */
    private List<TemplateSourceCellEntity> getAllSourceCellsJsonValue() {
        if (CollectionUtils.isEmpty(allTemplateSourceCellEntity)) {
            // The regex "\\\\" matches one backslash, so every backslash is removed before
            // parsing; a null sourceCells throws NullPointerException here.
            sourceCells = sourceCells.replaceAll("\\\\", "");
            TemplateEntity.TemplateSourceCellEntitys templateSourceCellEntitys = (TemplateEntity.TemplateSourceCellEntitys) GsonFactory.SingleTon.create().fromJson(StringUtils.retIsNotBlank(sourceCells), new TypeToken<TemplateEntity.TemplateSourceCellEntitys>() {
            }.getRawType());
            allTemplateSourceCellEntity = templateSourceCellEntitys.getCells();
        }
        return allTemplateSourceCellEntity;
    }


    public List<TemplateSourceCellEntity> getSourceCellEntityList() {

        try {
            // Throws IllegalArgumentException when there are no cells or no start cell; the outer
            // catch turns that into an empty list.
            TemplateSourceCellEntity nextEntity = getStartTemplateSourceCellEntity();
            fetchSourceCellEntity = new ArrayList<>();
            try {
                // Loops while the current cell's first out points at a known id. A cell with no
                // outs throws IndexOutOfBoundsException, which ends the walk and returns the cells
                // collected so far.
                while (getValueMap().containsKey(nextEntity.getOuts().get(0).getTo())) {
                    //如果是结束的时候，表示没有循环能执行下去
                    if (nextEntity.getStyle().equals("end")) {

                        // An end cell with a known target is replaced by a placeholder whose one
                        // out has only an id set. The next loop test then uses that out's unset
                        // target instead of following the end cell.
                        nextEntity = new TemplateSourceCellEntity();

                        List<TemplateSourceCellEntity.OutsBean> outs = new ArrayList<>();
                        TemplateSourceCellEntity.OutsBean bean = new TemplateSourceCellEntity.OutsBean();
                        bean.setId("id");
                        outs.add(bean);
                        nextEntity.setOuts(outs);
                        continue;
                    }
                    if (nextEntity.getStyle().equals("process")) {
                        // On the main path only process cells are added, each before moving on to
                        // its first out's target.
                        fetchSourceCellEntity.add(nextEntity);
                        nextEntity = getValueMap().get(nextEntity.getOuts().get(0).getTo());
                        continue;
                    }
                    if (nextEntity.getStyle().equals("gate")) {
                        // The gate's branch cells are appended inside HandleNextNodes; the walk
                        // goes on from the cell it returns.
                        nextEntity = HandleNextNodes(nextEntity.getOuts(), nextEntity);
                        continue;
                    }
                    // Start and combine cells are stepped over without being collected.
                    if (nextEntity.getStyle().equals("combine") || StringUtils.isEquals(nextEntity.getStyle(), "start")) {
                        nextEntity = getValueMap().get(nextEntity.getOuts().get(0).getTo());
                        continue;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                return fetchSourceCellEntity;
            }
        } catch (IllegalArgumentException e) {
            // Parses again, which has effect only while the cached list is still empty.
            init();
            return new ArrayList<>();
        }
        return fetchSourceCellEntity;
    }

    /**
     * With one out, the gate moves to that out's target. With several outs, each branch is handled
     * in order. A branch whose target is a combine cell adds the cell whose id equals the out's
     * id. Any other branch is followed through first outs, adding each cell, until a combine cell
     * is reached. The returned cell is the combine cell the last branch reached. Example: gate G
     * has outs to A and B, A leads to combine C, and B leads through D to C; this appends A, then
     * B and D, and returns C.
     */
    private TemplateSourceCellEntity HandleNextNodes(List<TemplateSourceCellEntity.OutsBean> outsBeanList, TemplateSourceCellEntity nextEntity) {

        TemplateSourceCellEntity myNextEntity = nextEntity;

            if (outsBeanList.size() == 1) {
                TemplateSourceCellEntity.OutsBean first = outsBeanList.get(0);
                myNextEntity = getValueMap().get(first.getTo());
            } else if (outsBeanList.size() > 1) {
                for (TemplateSourceCellEntity.OutsBean beanItem : outsBeanList) {
                    // Every out target of a gate must be a known id; a missing one yields null
                    // here and a NullPointerException that getSourceCellEntityList does not catch.
                    if (getValueMap().get(beanItem.getTo()).getStyle().equals("combine")) {
                        // Looks up the out's own id, not its target, so the added cell is the one
                        // sharing the out's id.
                        fetchSourceCellEntity.add(getValueMap().get(beanItem.getId()));
                        myNextEntity = getValueMap().get(beanItem.getTo());
                        continue;
                    }
                    List<TemplateSourceCellEntity> gateLists = new ArrayList<>();
                    TemplateSourceCellEntity currentTemplateSourceCellEntity = getValueMap().get(beanItem.getTo());

                    // Re-reads the current cell from the map by its own id and tests that entry's
                    // style.
                    while (!(getValueMap().get(currentTemplateSourceCellEntity.getId()).getStyle().equals("combine"))) {
                        gateLists.add(currentTemplateSourceCellEntity);
                        currentTemplateSourceCellEntity = getValueMap().get(currentTemplateSourceCellEntity.getOuts().get(0).getTo());
                    }
                    fetchSourceCellEntity.addAll(gateLists);

                    //当前节点为汇聚节点
                    myNextEntity = currentTemplateSourceCellEntity;
                }
            }

        // With an empty outs list the gate itself comes back; the caller's next loop test then
        // throws IndexOutOfBoundsException, ending the walk.
        return myNextEntity;
    }

    /**
     * Fails when the cell list is empty. Otherwise returns the cached start cell, or searches the
     * list once, caching the first cell styled "start" and throwing when none exists.
     */
    public TemplateSourceCellEntity getStartTemplateSourceCellEntity() {
        if (CollectionUtils.isEmpty(getAllSourceCellsJsonValue())) throw new IllegalArgumentException("must use init method");
        if (startTemplateSourceCellEntity == null) {
            Iterator<TemplateSourceCellEntity> iterator = getAllSourceCellsJsonValue().iterator();
            while (iterator.hasNext()) {
                TemplateSourceCellEntity entity = iterator.next();
                if (entity.getStyle().equals("start")) {
                    startTemplateSourceCellEntity = entity;
                    return startTemplateSourceCellEntity;
                }
            }
            throw new IllegalArgumentException("no have start template");
        } else {
            return startTemplateSourceCellEntity;
        }
    }

    /**
     * Built on first use from the parsed list and never rebuilt afterwards.
     */
    private Map<String, TemplateSourceCellEntity> getValueMap() {
        if (maps == null) {
            maps = new HashMap<>();
            List<TemplateSourceCellEntity> datas = getAllSourceCellsJsonValue();
            for (int i = 0; i < datas.size(); i++) {
                TemplateSourceCellEntity cellsBean = datas.get(i);
                maps.put(cellsBean.getId(), cellsBean);
            }
        }
        return maps;
    }

    /**
     * Parses eagerly so the cell list is cached before the first walk.
     */
    private void init() {
        getAllSourceCellsJsonValue();
    }

}
