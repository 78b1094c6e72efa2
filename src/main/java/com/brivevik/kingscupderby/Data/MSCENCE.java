package com.brivevik.kingscupderby.Data;

/**
 * Message codes shared with the menu adapter. Menulist_Btn sends what 3 (SCENE_MENU) with arg1 11
 * to 14 (MENU_START to MENU_ABOUT), what 20 (SCENE_GAMEMENU) with arg1 22 to 24, what 4
 * (SCENE_GAMEPLAY) and what 99 (SCENE_EXIT).
 */
public interface MSCENCE {
	/*******************SCENE_START***********************/
	int SCENE_LOADING = 0x0;// 加载缓冲状态
	int SCENE_SOUND = 0x01;// 音效
	int SCENE_INTRO = 0x02;// 开始动画
	/*******************SCENE_MENU***********************/
	int SCENE_MENU = 0x03;// 主菜单
	/*******************MENU***********************/
	int MENU_START = 0x0b;	//开始游戏
	int MENU_INSTRUCT = 0x0c; // 游戏说明教学
	int MENU_TOPSCORE = 0x0d; // 排行榜
	int MENU_ABOUT = 0x0e;	//关于
	/*******************SCENE_GAMEPLAY***********************/
	int SCENE_GAMEPLAY = 0x04;// 游戏
	/*******************GAME***********************/
	int GAME_START = 0x1e;	//游戏开始
	int GAME_CHAR = 0x1f;	//显示动画
	int GAME_MOVE = 0x20;	//移动动画
	int GAME_WAIT = 0x21;	//等待手势中
	int GAME_MAP_MOVE = 0x22;	//地图旋转中
	int GAME_SAVE = 0x24;	//游戏保存
	/*******************SCENE_GAMEOVER***********************/
	int SCENE_GAMEOVER = 0x05;// 游戏结束
	/*******************GAMEOVER***********************/
	int GAMEOVER = 0x29;	//游戏结束
	int GAME_TO_GAMEMENU = 0x28;	//进入游戏菜单
	int MENU_TO_NEWGAME = 0x2a;	//进入 开始新游戏
	int MENU_TO_GAMECONTINUE = 0x2b;	//进入 继续游戏
	int GAME_TO_MENU = 0x2d;	//进入 主菜单
	/*******************SCENE_SCORE***********************/
	int SCENE_SCORE = 0x06;// 排行榜
	/*******************SCENE_GAMEMENU***********************/
	int SCENE_GAMEMENU = 0x14;// 游戏菜单
	/*******************GAMEMENU***********************/
	int GAMEMENU_CONTINUE = 0x16;	//继续游戏
	int GAMEMENU_NEWGAME = 0x17;	//开始新游戏
	int GAMEMENU_MENU = 0x18;	//主菜单
	/*******************SCENE_EXIT***********************/
	
	
	int SCENE_EXIT = 0x63;// 退出游戏
	/**
	 * Negative, so it cannot equal any other code here.
	 */
	int ERROR = -0x63;// 游戏错误
}
