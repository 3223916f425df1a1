/*
 * Serves the navigation menu and the details of one interface. The menu walks the injected
 * InterfaceGroupBO tree recursively through getMenu, starting from an empty root MenuVO. Only that
 * root's children are returned, so the top group itself never shows as an entry. interfaceItem
 * turns the id text into a Long and answers an error result when the service finds no interface.
 */
package org.r.container.vue.api;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.r.container.vue.beans.bo.InterfaceBO;
import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.r.container.vue.beans.vo.InterfaceInfoVO;
import org.r.container.vue.beans.vo.MenuVO;
import org.r.container.vue.beans.vo.ResultData;
import org.r.container.vue.service.InterfaceService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class MainController {

    @Autowired
    private InterfaceService interfaceService;
    @Autowired private InterfaceGroupBO interfaceGroupBO;

    @GetMapping("/menu")
    public ResultData<List<MenuVO>> menu(){
        MenuVO menuVO = new MenuVO();
        getMenu(interfaceGroupBO, menuVO);
        return ResultData.success(menuVO.getChildren());
    }

    @GetMapping("/interface")
    public ResultData<InterfaceInfoVO> interfaceItem(@NotNull String id){
        // Long.valueOf throws NumberFormatException for text that is not a whole number.
        InterfaceInfoVO interfaceInfoVO = interfaceService.find(Long.valueOf(id));
        if (interfaceInfoVO == null){
            return ResultData.error();
        }
        return ResultData.success(interfaceInfoVO);
    }
    /*          私有方法            */

    private List<InterfaceBO> getMenu(InterfaceGroupBO interfaceGroupBO, MenuVO menu){
//        1. 判断items是否为空
        List<InterfaceBO> item = interfaceGroupBO.getItem();
        // A group's own interfaces are added before its subgroups, so leaf entries come first
        // among its children.
        if (!CollectionUtils.isEmpty(item)){
            for (InterfaceBO bo : item){
                MenuVO menuVO = new MenuVO();
                menuVO.setName(bo.getDesc());
                menuVO.setInterfaceId(bo.getId().toString());
                // An interface's path is its URL after the parent's path: with parent path "/user"
                // and URL "/api/user/list", i is 4 and the path is "/list". If the parent path is
                // not found, the path stays unset.
                int i = bo.getUrl().indexOf(menu.getPath());
                if (i != -1){
                    menuVO.setPath(bo.getUrl().substring(i + menu.getPath().length()));
                }
                menu.getChildren().add(menuVO);
            }
        }
        List<InterfaceGroupBO> subGroup = interfaceGroupBO.getSubGroup();
        if (!CollectionUtils.isEmpty(subGroup)){
            for (InterfaceGroupBO groupBO : subGroup){
                MenuVO menuVO = new MenuVO();
                menuVO.setName(groupBO.getDesc());
                // The group's prefix becomes its path, which the recursive call then cuts from
                // each child URL.
                menuVO.setPath(groupBO.getPrefix());
                getMenu(groupBO, menuVO);
                menu.getChildren().add(menuVO);
            }
        }
        return null;
    }
}
